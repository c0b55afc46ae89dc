/*
 * Gson-mapped reply holding an upload flag and a message; getSuccess returns the value read from
 * "isUploaded".
 */
package com.zennerex.sudhakar_advisors;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {

  @SerializedName("isUploaded")
   boolean isUploaded;
  @SerializedName("message")
   String message;
  public boolean getSuccess() {
    return isUploaded;
  }
  public String getMessage() {
    return message;
  }

}
