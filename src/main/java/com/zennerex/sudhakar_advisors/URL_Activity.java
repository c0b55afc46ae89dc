/*
 * Central table of fixed server endpoint addresses, held as public static final strings so
 * activities can pass them straight to network requests. Most point at pages under a Greetings
 * folder, the rest at a JSON service folder, and each constant is read by name with no lookup
 * logic.
 */
package com.zennerex.sudhakar_advisors;

/**
 * Holds only constants and is never instantiated in the shown code. Members are referenced
 * statically, as in URL_Activity.LICAgentDetail.
 */
public class URL_Activity
{

   /**
    * Document, category and sorting endpoints for the greetings and document gallery features
    * begin here. Each string is a complete address, so callers add no base URL or path.
    */
   public static final String VerifyUser   = "https://api.example/Greetings/VerifyUser.aspx";
   public static final String FillQuarter    = "https://api.example/JsonService/FillQuarter.aspx";
   public static final String  GetCategories= "https://api.example/Greetings/GetCategories.aspx";
   public static final String   SaveDocs= "https://api.example/Greetings/SaveDocs.aspx";
    public static final String AddCategory  = "https://api.example/Greetings/AddCategory.aspx";
     public static final String UploadDocs  = "https://api.example/Greetings/UploadDocs.aspx";
   public static final String   DisplayDocs= "https://api.example/Greetings/DisplayDocs.aspx";
    public static final String   SaveCatImages= "https://api.example/Greetings/SaveCatImages.aspx";
   public static final String   DelDocs= "https://api.example/Greetings/DelDocs.aspx";
   public static final String   DelCat= "https://api.example/Greetings/DelCat.aspx";
   public static final String   GetCategoriesForUser= "https://api.example/Greetings/GetCategoriesForUser.aspx";
   public static final String   UpdateSorting= "https://api.example/Greetings/UpdateSorting.aspx";
   public static final String   GetDataDispCatWise= "https://api.example/Greetings/GetDataDispCatWise.aspx";

   /**
    * Tax-return, LIC plan, member and Form 16 endpoints follow. Some paths spell the service
    * folder with a lower-case j, and the strings are used exactly as written.
    */
   public static final String ITRRequest="https://api.example/JsonService/ITRRequest.aspx";
   public static final String FillTarunPlan="https://api.example/Greetings/FillTarunPlan.aspx";
   public static final String FillpolicyTerm="https://api.example/Greetings/FillpolicyTerm.aspx";
  public static final String  GetTarunPlan="https://api.example/Greetings/GetTarunPlan.aspx";
  public static final String  LICDetail="https://api.example/Greetings/LICDetail.aspx";
   public static final String   GetLICJeevanPer= "https://api.example/Greetings/GetLICJeevanPer.aspx";
   public static final String   LICPercentage= "https://api.example/Greetings/LICPercentage.aspx";
    public static final String   AddMember= " https://api.example/Greetings/AddMember.aspx";
    public static final String   GetRegisteredAPIMembers= "https://api.example/Greetings/GetRegisteredAPIMembers.aspx";
    public static final String   Form16Quarterly= "https://api.example/JsonService/Form16Quarterly.aspx";
    public static final String   FillDept= "https://api.example/jsonService/FillDept.aspx";
    public static final String   GetITRRequest= "https://api.example/JsonService/GetITRRequest.aspx";
    public static final String   FillCity= "https://api.example/jsonService/FillCity.aspx";
    public static final String   Session= "https://api.example/JsonService/Session.aspx";
    public static final String   MatchDeviceId="https://api.example/jsonService/MatchDeviceId.aspx";
    public static final String     LICAgent="https://api.example/jsonService/LICAgent.aspx";
    /**
     * Read by Useful_Tool_Activity.viewProfileApi, which posts the device ID here to learn whether
     * the device belongs to a found LIC agent.
     */
    public static final String     LICAgentDetail="https://api.example/jsonService/LicAgentDetail.aspx";
    public static final String     PartA_PartBForm16="https://api.example/jsonService/PartA_PartBForm16.aspx";
    /**
     * Holds the same address as SaveDocs, so either name reaches the same server page.
     */
    public static final String     Greeting="https://api.example/Greetings/SaveDocs.aspx";
}
