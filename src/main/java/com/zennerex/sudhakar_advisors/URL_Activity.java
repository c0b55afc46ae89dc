package com.zennerex.sudhakar_advisors;

public class URL_Activity
{

   public static final String VerifyUser   = "http://api.example/Greetings/VerifyUser.aspx";
   public static final String FillQuarter    = "http://api.example/JsonService/FillQuarter.aspx";
   public static final String  GetCategories= "http://api.example/Greetings/GetCategories.aspx";
   public static final String   SaveDocs= "http://api.example/Greetings/SaveDocs.aspx";
    public static final String AddCategory  = "http://api.example/Greetings/AddCategory.aspx";
     public static final String UploadDocs  = "http://api.example/Greetings/UploadDocs.aspx";
   public static final String   DisplayDocs= "http://api.example/Greetings/DisplayDocs.aspx";
    public static final String   SaveCatImages= "http://api.example/Greetings/SaveCatImages.aspx";
   public static final String   DelDocs= "http://api.example/Greetings/DelDocs.aspx";
   public static final String   DelCat= "http://api.example/Greetings/DelCat.aspx";
   public static final String   GetCategoriesForUser= "http://api.example/Greetings/GetCategoriesForUser.aspx";
   public static final String   UpdateSorting= "http://api.example/Greetings/UpdateSorting.aspx";
   public static final String   GetDataDispCatWise= "http://api.example/Greetings/GetDataDispCatWise.aspx";

   public static final String ITRRequest="http://api.example/JsonService/ITRRequest.aspx";
   public static final String FillTarunPlan="http://api.example/Greetings/FillTarunPlan.aspx";
   public static final String FillpolicyTerm="http://api.example/Greetings/FillpolicyTerm.aspx";
  public static final String  GetTarunPlan="http://api.example/Greetings/GetTarunPlan.aspx";
  public static final String  LICDetail="http://api.example/Greetings/LICDetail.aspx";
   public static final String   GetLICJeevanPer= "http://api.example/Greetings/GetLICJeevanPer.aspx";
   public static final String   LICPercentage= "http://api.example/Greetings/LICPercentage.aspx";
    public static final String   AddMember= " http://api.example/Greetings/AddMember.aspx";
    public static final String   GetRegisteredAPIMembers= "http://api.example/Greetings/GetRegisteredAPIMembers.aspx";
    public static final String   Form16Quarterly= "http://api.example/JsonService/Form16Quarterly.aspx";
    public static final String   FillDept= "http://api.example/jsonService/FillDept.aspx";
    public static final String   GetITRRequest= "http://api.example/JsonService/GetITRRequest.aspx";
    public static final String   FillCity= "http://api.example/jsonService/FillCity.aspx";
    public static final String   Session= "http://api.example/JsonService/Session.aspx";
    public static final String   MatchDeviceId="http://api.example/jsonService/MatchDeviceId.aspx";
    public static final String     LICAgent="http://api.example/jsonService/LICAgent.aspx";
    public static final String     LICAgentDetail="http://api.example/jsonService/LicAgentDetail.aspx";
    public static final String     PartA_PartBForm16="http://api.example/jsonService/PartA_PartBForm16.aspx";
    public static final String     Greeting="http://api.example/Greetings/SaveDocs.aspx";
}
