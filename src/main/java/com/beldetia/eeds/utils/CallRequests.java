/*
 * Turns each server operation into a single method call. A method packs its arguments into a
 * JSONObject, or takes one already built by the caller, and serializes it to a string. It then
 * passes that string to the constructor of VolleyRequest, AsyncRestRequestString or
 * AsyncRestRequest, together with a relative service path, an empty header map, a
 * Constant.REQUESTS tag and the shared isShow flag. No method returns a value or keeps the request
 * object, so any response is handled inside those classes and not here. The constructor stores the
 * Context and flag that every later call uses, and it runs initializeSSLContext first, so provider
 * setup happens before any request is built.
 */
package com.beldetia.eeds.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.beldetia.eeds.App;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state. One instance can issue any number of calls, and each call builds its
 * own header map and body, so calls made back to back share nothing except context and isShow.
 */
public class CallRequests {
    /**
     * Set once from the constructor's Object argument after a cast. Every request this instance
     * starts receives it as its Context.
     */
    Context context;
    App app;
    /**
     * Set once in the constructor and forwarded unchanged to every request. There is no per-call
     * override, so a caller that needs the other value must create a second instance.
     */
    boolean isShow;

    /**
     * Takes Object but casts it to Context right away. A non-Context argument throws
     * ClassCastException here. A null argument passes the cast but then throws
     * NullPointerException inside initializeSSLContext when getApplicationContext is called on it.
     */
    public CallRequests(Object context, boolean isShow) {
        this.isShow = isShow;
        this.app = App.getInstance();
        this.context = (Context) context;
        // Runs on every construction, so creating many instances repeats the provider check each
        // time. The method is static and can also be called without an instance.
        initializeSSLContext(this.context);
    }

    /**
     * Every exception caught here is printed to the stack trace and swallowed. Construction
     * therefore always completes, and requests are still created even when the provider could not
     * be updated.
     */
    public static void initializeSSLContext(final Context mContext) {
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // ProviderInstaller asks Google Play services to install or update the device's
            // security provider and runs synchronously on the calling thread. The application
            // context is passed, not the context that was given in.
            ProviderInstaller.installIfNeeded(mContext.getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a body with the single key kgid_no. As in every builder here, a null argument makes
     * Android's JSONObject.put remove the key instead of storing null, so
     * getApplicationCountByKgid(null) sends {}.
     */
    public void getApplicationCountByKgid(String kgid_no) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a String value throws only for a null key, and these keys are
        // literals, so this catch is not expected to run. If it ever did, the body would still be
        // sent with whatever fields were added before the failure.
        try {
            jsonObject.put("kgid_no", kgid_no);;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getApplicationCountByKgid", header, jsonObject.toString(), Constant.REQUESTS.getApplicationCountByKgid, isShow);
    }

    /**
     * Puts three string fields into one body. For example, ("K1", "P", "3") gives kgid_no K1,
     * application_status P and application_type_id 3. The service name and the Constant tag are
     * spelled differently, and each must keep its own spelling.
     */
    public void getApplicationListByStatusAdndKgid(String kgid_no, String application_status, String application_type_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
            jsonObject.put("application_status", application_status);
            jsonObject.put("application_type_id", application_type_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getApplicationListByStatusAdndKgid", header, jsonObject.toString(), Constant.REQUESTS.getApplicationListByStatusAndKgid, isShow);
    }

    /**
     * The username and password travel inside the JSON body, not in the header map or the path,
     * which stays the fixed checkLogin service path.
     */
    public void checkLogin(String username, String password) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=checkLogin", header, jsonObject.toString(), Constant.REQUESTS.checkLogin, isShow);
    }

    /**
     * Same one-field kgid_no body as getApplicationCountByKgid. Only the service name and the tag
     * differ.
     */
    public void getEmployeeProfile(String kgid_no) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getEmployeeProfile", header, jsonObject.toString(), Constant.REQUESTS.getEmployeeProfile, isShow);
    }
    /**
     * Identical body shape to getEmployeeProfile. The service name is GetEmployeePhoto with a
     * capital G, matching the method and tag names exactly.
     */
    public void GetEmployeePhoto(String kgid_no) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=GetEmployeePhoto", header, jsonObject.toString(), Constant.REQUESTS.GetEmployeePhoto, isShow);
    }
    /**
     * Another kgid_no-only request, sent to getTotalApplicationOFEmp. With the same kgid the body
     * is byte-for-byte the same as getEmployeeProfile's; only path and tag differ.
     */
    public void getTotalApplicationOFEmp(String kgid_no) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getTotalApplicationOFEmp", header, jsonObject.toString(), Constant.REQUESTS.getTotalApplicationOFEmp, isShow);
    }

    /**
     * leave_year is taken as a String and sent as given. No format or range check happens here, so
     * the caller owns its validity.
     */
    public void getEmpLeaveBalance(String kgid_no, String leave_year) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
            jsonObject.put("leave_year", leave_year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getEmpLeaveBalance", header, jsonObject.toString(), Constant.REQUESTS.getEmpLeaveBalance, isShow);
    }

    public void getLeaveType(String lType) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", lType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getLeaveType", header, jsonObject.toString(), Constant.REQUESTS.getLeaveType, isShow);
    }

    /**
     * Takes no input. The body is an empty JSONObject, serialized as {}, and the path uses the
     * getAnyApplicationData prefix instead of getEEDSServiceData.
     */
    public void getPermissionSoughtFor() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getPermissionSoughtFor", header, jsonObject.toString(), Constant.REQUESTS.getPermissionSoughtFor, isShow);
    }

    /**
     * A lookup with no parameters. Like the other no-argument fetches below, it still sends {} as
     * the body rather than an empty or null string.
     */
    public void getRuleKCSR() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getRuleKCSR", header, jsonObject.toString(), Constant.REQUESTS.getRuleKCSR, isShow);
    }

    /**
     * An empty-body lookup that, unlike its neighbours, uses the getAnyApplicationData prefix.
     */
    public void getCourse() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        new VolleyRequest(context, "getAnyApplicationData?serviceName=getCourse", header, jsonObject.toString(), Constant.REQUESTS.getCourse, isShow);
    }

    /**
     * Parameterless, like getRuleKCSR. The path prefix is getEEDSServiceData.
     */
    public void getLeaveReasonType() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getLeaveReasonType", header, jsonObject.toString(), Constant.REQUESTS.getLeaveReasonType, isShow);

    }

    /**
     * Sends {} to getPayScale. The list returned depends only on the server, since nothing from
     * the device is included.
     */
    public void getPayScale() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getPayScale", header, jsonObject.toString(), Constant.REQUESTS.getPayScale, isShow);

    }

    /**
     * Sends {} to getDisability with its own tag. It shares the header map and body pattern of the
     * other lookups.
     */
    public void getDisability() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getDisability", header, jsonObject.toString(), Constant.REQUESTS.getDisability, isShow);

    }

    /**
     * Opens a run of per-application fetches. Each one puts only application_id in the body, logs
     * the body, then sends it to getAnyApplicationData with its own service name and tag.
     */
    public void getHigherEductionData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Log.e writes the serialized body to logcat at error level in every build. With a null
        // application_id the logged and sent text is {}.
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getHigherEductionData", header, jsonObject.toString(), Constant.REQUESTS.getHigherEductionData, isShow);
    }

    /**
     * Same body, log tag and path prefix as getHigherEductionData. Only the service name
     * getSfnData and its tag change.
     */
    public void getSfnData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getSfnData", header, jsonObject.toString(), Constant.REQUESTS.getSfnData, isShow);
    }

    /**
     * Fetches by application_id through the getLTCOrHTCData service. getLTCOrHTCDependentsData
     * below takes the same id and uses a separate service and tag.
     */
    public void getLTCOrHTCData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getLTCOrHTCData", header, jsonObject.toString(), Constant.REQUESTS.getLTCOrHTCData, isShow);
    }

    /**
     * An application_id body sent to getAnnualPerformanceReportData. This is a read-only fetch;
     * saving goes through saveAnnualPerformanceReport, which takes a caller-supplied path.
     */
    public void getAnnualPerformanceReportData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getAnnualPerformanceReportData", header, jsonObject.toString(), Constant.REQUESTS.getAnnualPerformanceReportData, isShow);
    }

    /**
     * Uses the same id field as the performance report fetch. A caller needing both the report and
     * its training periods makes two calls and gets two separately tagged requests.
     */
    public void getAPRTrainingPeriodData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getAPRTrainingPeriodData", header, jsonObject.toString(), Constant.REQUESTS.getAPRTrainingPeriodData, isShow);
    }

    /**
     * A separate request from getLTCOrHTCData, even for the same application_id. The two do not
     * share a body object, since each call builds its own.
     */
    public void getLTCOrHTCDependentsData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getLTCOrHTCDependentsData", header, jsonObject.toString(), Constant.REQUESTS.getLTCOrHTCDependentsData, isShow);
    }

    /**
     * Sends application_id to getLeaveData under the getAnyApplicationData prefix. The leave
     * lookups above that take kgid_no use getEEDSServiceData instead.
     */
    public void getLeaveData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getLeaveData", header, jsonObject.toString(), Constant.REQUESTS.getLeaveData, isShow);
    }

    /**
     * An application_id body sent to getFPCData. It is logged under the shared Application tag
     * before sending.
     */
    public void getFPCData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getFPCData", header, jsonObject.toString(), Constant.REQUESTS.getFPCData, isShow);
    }

    /**
     * Same one-key body. The service name and tag are both getPensionBenefitsData.
     */
    public void getPensionBenefitsData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getPensionBenefitsData", header, jsonObject.toString(), Constant.REQUESTS.getPensionBenefitsData, isShow);
    }

    /**
     * Same pattern, targeting getAdvanceFestivalLeaveData. Nothing beyond application_id is sent.
     */
    public void getAdvanceFestivalLeaveData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getAdvanceFestivalLeaveData", header, jsonObject.toString(), Constant.REQUESTS.getAdvanceFestivalLeaveData, isShow);
    }

    /**
     * An application_id body for getForeignTripData. The id is sent as a String exactly as passed,
     * with no trimming.
     */
    public void getForeignTripData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getForeignTripData", header, jsonObject.toString(), Constant.REQUESTS.getForeignTripData, isShow);
    }

    /**
     * Same pattern for getPhysicalHandicapData. getPHMedicalOfficerData below takes the same id
     * but is a separate request.
     */
    public void getPhysicalHandicapData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getPhysicalHandicapData", header, jsonObject.toString(), Constant.REQUESTS.getPhysicalHandicapData, isShow);
    }

    /**
     * Sends application_id to getPHMedicalOfficerData with a matching tag.
     */
    public void getPHMedicalOfficerData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getPHMedicalOfficerData", header, jsonObject.toString(), Constant.REQUESTS.getPHMedicalOfficerData, isShow);
    }

    /**
     * An application_id body for getNocForPassportData. It is logged under Application like its
     * neighbours.
     */
    public void getNocForPassportData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getNocForPassportData", header, jsonObject.toString(), Constant.REQUESTS.getNocForPassportData, isShow);
    }

    /**
     * Same pattern for getApplyForOtherPostData.
     */
    public void getApplyForOtherPostData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getApplyForOtherPostData", header, jsonObject.toString(), Constant.REQUESTS.getApplyForOtherPostData, isShow);
    }

    /**
     * Same one-key body as the fetches above. The log tag differs, as the next line shows.
     */
    public void getChargeAllowanceData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs under its own tag, not the shared Application tag, so filtering logcat by
        // Application misses this call.
        Log.e("getChargeAllowanceData", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getChargeAllowanceData", header, jsonObject.toString(), Constant.REQUESTS.getChargeAllowanceData, isShow);
    }

    public void getChargeAllowanceMappingData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses a shortened log tag, AllowanceMappingData. Filtering for the full service name will
        // not match these entries.
        Log.e("AllowanceMappingData", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getChargeAllowanceMappingData", header, jsonObject.toString(), Constant.REQUESTS.getChargeAllowanceMappingData, isShow);
    }

    /**
     * The last of the application_id fetches. It logs under Application and sends to
     * getPurchasePropertyData.
     */
    public void getPurchasePropertyData(String application_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_id", application_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getPurchasePropertyData", header, jsonObject.toString(), Constant.REQUESTS.getPurchasePropertyData, isShow);
    }

    /**
     * The caller supplies the url, so this method does not fix the target path. All the text
     * fields and the period array go into one body, and saveFlag is derived from isDraft.
     */
    public void saveAnnualPerformanceReport(String dtlAnnualPerfReportId, String url, String kgidNo, String tempAnnualPropertyReturnDate,
                                            String dutiesDescription, String objectivesSet, String objectivesAchieved, String constraintsAny,
                                            String ednQualification, String eduQuaDurYear, JSONArray period, boolean isDraft) {

        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgidNo", kgidNo);
            jsonObject.put("tempAnnualPropertyReturnDate", tempAnnualPropertyReturnDate);
            jsonObject.put("dutiesDescription", dutiesDescription);
            jsonObject.put("objectivesSet", objectivesSet);
            jsonObject.put("objectivesAchieved", objectivesAchieved);
            jsonObject.put("constraintsAny", constraintsAny);
            jsonObject.put("ednQualification", ednQualification);
            jsonObject.put("eduQuaDurYear", eduQuaDurYear);
            // period is added as a JSONArray, so it serializes as a nested array such as
            // [{...},{...}], not as a quoted string.
            jsonObject.put("period", period);
            jsonObject.put("dtlAnnualPerfReportId", dtlAnnualPerfReportId);
            // When isDraft is true, saveFlag is draft; when it is false, saveFlag is save. The
            // flag is the only difference between a draft save and a final save made through this
            // method.
            if (isDraft)
                jsonObject.put("saveFlag", "draft");
            else
                jsonObject.put("saveFlag", "save");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag is always saveAnnualPerformanceReport, whatever url the caller passed.
        new VolleyRequest(context, url, header, jsonObject.toString(), Constant.REQUESTS.saveAnnualPerformanceReport, isShow);
    }

    /**
     * From here the tour and office calls mostly use AsyncRestRequestString and take a JSONObject
     * built by the caller. The caller decides every field. A null argument throws
     * NullPointerException at toString before any request is created.
     */
    public void getToureProgramAndTourDairyList(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getToureProgramAndTourDairyList", header, jsonObject.toString(), Constant.REQUESTS.getTourProgramAndTourDairyList, isShow);
    }

    public void deleteTourProgram(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        // Uses the bare path deleteTourProgram with no serviceName query, unlike the lookups
        // around it.
        new AsyncRestRequestString(context, "deleteTourProgram", header, jsonObject.toString(), Constant.REQUESTS.deleteTourProgram, isShow);
    }

    /**
     * The caller's object is serialized at the moment of the call. Changing it afterwards does not
     * alter the body already handed over.
     */
    public void getDtlTourDiaryList(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getDtlTourDiaryList", header, jsonObject.toString(), Constant.REQUESTS.getDtlTourDiaryList, isShow);
    }

    /**
     * Goes to getAnyApplicationData, not getEEDSServiceData, even though the neighbouring tour
     * calls use the latter.
     */
    public void getDtlTourSummary(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getAnyApplicationData?serviceName=getDtlTourSummary", header, jsonObject.toString(), Constant.REQUESTS.getDtlTourSummary, isShow);
    }

    /**
     * A caller-built body for getDtlInspectionList under the getAnyApplicationData prefix, sent
     * via AsyncRestRequestString.
     */
    public void getDtlInspectionList(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getAnyApplicationData?serviceName=getDtlInspectionList", header, jsonObject.toString(), Constant.REQUESTS.getDtlInspectionList, isShow);
    }

    /**
     * The one office lookup here that builds its own empty body, so it always sends {}.
     */
    public void getOfficeLevel() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getOfficeLevel", header, jsonObject.toString(), Constant.REQUESTS.getOfficeLevel, isShow);

    }

    /**
     * Unlike getOfficeLevel, it takes the caller's body, so any filter fields come from outside
     * this class.
     */
    public void getOfficeType(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getOfficeType", header, jsonObject.toString(), Constant.REQUESTS.getOfficeType, isShow);

    }

    /**
     * Sends {} to getDivision through AsyncRestRequestString.
     */
    public void getDivision() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getDivision", header, jsonObject.toString(), Constant.REQUESTS.getDivision, isShow);

    }

    /**
     * Passes the caller's body unchanged to getDistFromDiv.
     */
    public void getDistFromDiv(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getDistFromDiv", header, jsonObject.toString(), Constant.REQUESTS.getDistFromDiv, isShow);

    }

    /**
     * The service name is getBlockbyDistrict with a lowercase b, while the tag is
     * getBlockByDistrict. Each keeps its own casing.
     */
    public void getBlockbyDistrict(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getBlockbyDistrict", header, jsonObject.toString(), Constant.REQUESTS.getBlockByDistrict, isShow);

    }

    /**
     * Forwards the caller's JSON to getSchoolFromTaluka.
     */
    public void getSchoolFromTaluka(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getSchoolFromTaluka", header, jsonObject.toString(), Constant.REQUESTS.getSchoolFromTaluka, isShow);

    }

    /**
     * Forwards the caller's JSON to getOfficePosition.
     */
    public void getOfficePosition(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getOfficePosition", header, jsonObject.toString(), Constant.REQUESTS.getOfficePosition, isShow);

    }

    /**
     * Forwards the caller's JSON to getAllOfficeFromLevel.
     */
    public void getAllOfficeFromLevel(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getAllOfficeFromLevel", header, jsonObject.toString(), Constant.REQUESTS.getAllOfficeFromLevel, isShow);
    }

    /**
     * Posts to the bare saveTourProgram path with tag saveTourProgram. Whether the result is a
     * draft depends on fields the caller puts in jsonObject. The body is logged at debug level,
     * unlike the error-level logs elsewhere.
     */
    public void saveasDraftTour(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        Log.d("saveTourProgram", jsonObject.toString());
        new AsyncRestRequestString(context, "saveTourProgram", header, jsonObject.toString(), Constant.REQUESTS.saveTourProgram, isShow);
    }

    /**
     * Caller-built body sent to checkMonthYearForTD. The tag name matches the service name.
     */
    public void checkMonthYearForTD(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=checkMonthYearForTD", header, jsonObject.toString(), Constant.REQUESTS.checkMonthYearForTD, isShow);
    }

    /**
     * Caller-built body sent to getDtlTourProgramList.
     */
    public void getDtlTourProgramList(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getDtlTourProgramList", header, jsonObject.toString(), Constant.REQUESTS.getDtlTourProgramList, isShow);
    }

    /**
     * The only call that goes through AsyncRestRequest rather than the String variant. The body
     * holds just the filePath string and is logged under Application before sending.
     */
    public void downloadAnyDoc(String filePath) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filePath", filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Application", jsonObject.toString());
        new AsyncRestRequest(context, "downloadAnyDoc", header, jsonObject.toString(), Constant.REQUESTS.downloadAnyDoc, isShow);
    }


    /**
     * The caller supplies the service name: advanceSearch is trimmed and appended, so " getX "
     * becomes getEEDSServiceData?serviceName=getX. A null advanceSearch throws
     * NullPointerException. Whatever name is used, the tag is always getSearchOffice.
     */
    public void getSearchOffice(JSONObject jsonObject, String advanceSearch) {
        String url = "getEEDSServiceData?serviceName=" + advanceSearch.trim();
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, url, header, jsonObject.toString(), Constant.REQUESTS.getSearchOffice, isShow);
    }


    /**
     * The service name sent is getMstAssets, without the Dtl that appears in the method and tag
     * names.
     */
    public void getDtlMstAssets(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getMstAssets", header, jsonObject.toString(), Constant.REQUESTS.getDtlMstAssets, isShow);
    }


    /**
     * Sends the caller's body to getDtlIMMovable. The method name drops the Dtl prefix.
     */
    public void getIMMovable(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getDtlIMMovable", header, jsonObject.toString(), Constant.REQUESTS.getIMMovable, isShow);
    }

    /**
     * Sends the caller's body to getDtlMovable. This is a separate service from getDtlIMMovable
     * above.
     */
    public void getMovable(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getDtlMovable", header, jsonObject.toString(), Constant.REQUESTS.getMovable, isShow);
    }

    /**
     * Caller-built body sent to checkIPRDate through AsyncRestRequestString.
     */
    public void checkIPRDate(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=checkIPRDate", header, jsonObject.toString(), Constant.REQUESTS.checkIPRDate, isShow);
    }

    /**
     * Caller-built body sent to getMstGpfData.
     */
    public void getMstGpfData(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getMstGpfData", header, jsonObject.toString(), Constant.REQUESTS.getMstGpfData, isShow);
    }

    /**
     * Caller-built body sent to getGpfForm7Data.
     */
    public void getGpfForm7Data(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getGpfForm7Data", header, jsonObject.toString(), Constant.REQUESTS.getGpfForm7Data, isShow);
    }

    /**
     * Builds its own kgid_no body, like getEmployeeProfile, but sends it through
     * AsyncRestRequestString to the service getESREmpDtl.
     */
    public void getEmployeeBasicDetails(String kgid_no) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncRestRequestString(context, "getEEDSServiceData?serviceName=getESREmpDtl", header, jsonObject.toString(), Constant.REQUESTS.getESREmpDtl, isShow);
    }

    /**
     * Returns to VolleyRequest. Both emp_id and l_type are sent, whereas the employee-detail calls
     * that follow send emp_id alone.
     */
    public void getEmployeeDetail(String emp_id, String l_type) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
            jsonObject.put("l_type", l_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getEmployeeDetail", header, jsonObject.toString(), Constant.REQUESTS.getEmployeeDetail, isShow);
    }

    /**
     * A body with only emp_id, which is keyed differently from the kgid_no used by the profile and
     * leave calls. The two identifiers are not interchangeable in these bodies.
     */
    public void getEmpDeptExamDetail(String emp_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getEmpDeptExamDetail", header, jsonObject.toString(), Constant.REQUESTS.getEmpDeptExamDetail, isShow);
    }

    /**
     * Same emp_id-only body as getEmpDeptExamDetail, sent to getEmpProfQualification.
     */
    public void getEmpProfQualification(String emp_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getEmpProfQualification", header, jsonObject.toString(), Constant.REQUESTS.getEmpProfQualification, isShow);
    }

    /**
     * The service name getEmpPostGraguation and the tag getEmpPostGraduation differ by one letter,
     * and each must keep its spelling.
     */
    public void getEmpPostGraguation(String emp_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getEmpPostGraguation", header, jsonObject.toString(), Constant.REQUESTS.getEmpPostGraduation, isShow);
    }

    /**
     * emp_id-only body for getEmpServiceData under the getAnyApplicationData prefix.
     */
    public void getEmpServiceData(String emp_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getAnyApplicationData?serviceName=getEmpServiceData", header, jsonObject.toString(), Constant.REQUESTS.getEmpServiceData, isShow);
    }

    /**
     * Sends username, updated_password and registered_mobile_no in one body. The path uses the
     * getAnyApplicationData prefix, unlike checkLogin.
     */
    public void changePassword(String username, String updated_password, String registered_mobile_no) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("updated_password", updated_password);
            jsonObject.put("registered_mobile_no", registered_mobile_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getAnyApplicationData?serviceName=changePassword", header, jsonObject.toString(), Constant.REQUESTS.changePassword, isShow);
    }

    /**
     * Same username and password body as checkLogin. The service name is reCheckLogin with a
     * capital C.
     */
    public void recheckLogin(String userName, String password) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=reCheckLogin", header, jsonObject.toString(), Constant.REQUESTS.recheckLogin, isShow);
    }

    /**
     * Same two-field body as checkLogin, sent to the verifyUser service.
     */
    public void verifyUser(String userName, String password) {

        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=verifyUser", header, jsonObject.toString(), Constant.REQUESTS.verifyUser, isShow);
    }

    /**
     * The caller supplies both the body and the path. Only the tag applicationDeleteUsingAppid is
     * fixed here.
     */
    public void ApplicationDeleteUsingAppId(JSONObject jsonObject, String urlLink) {
        HashMap<String, String> header = new HashMap<>();
        new VolleyRequest(context, urlLink, header, jsonObject.toString(), Constant.REQUESTS.applicationDeleteUsingAppid, isShow);
    }

    /**
     * JSON keys are case-sensitive, so emp_Id here and emp_id in the calls above are distinct
     * names. The same applies to leaveTypeID and leaveResonID. Keep each spelling exactly as it
     * is.
     */
    public void checkEncashmentLeave(String emp_id, String leaveTypeId, String leaveResonId) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_Id", emp_id);
            jsonObject.put("leaveTypeID", leaveTypeId);
            jsonObject.put("leaveResonID", leaveResonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=checkEncashmentLeave", header, jsonObject.toString(), Constant.REQUESTS.checkEncasementLeave, isShow);
    }

    /**
     * Shares both the verifyUser path and the verifyUser tag with verifyUser.
     */
    public void forgotPasswordUser(String userName, String password) {

        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", password);
            // service_status forgot is the only field that separates this body from the one
            // verifyUser builds.
            jsonObject.put("service_status", "forgot");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=verifyUser", header, jsonObject.toString(), Constant.REQUESTS.verifyUser, isShow);
    }

    /**
     * Sends kgid_no and old_password together in one body to checkOldPassword.
     */
    public void checkOldPassword(String kgid_no, String old_password) {

        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
            jsonObject.put("old_password", old_password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=checkOldPassword", header, jsonObject.toString(), Constant.REQUESTS.checkOldPassword, isShow);
    }

    /**
     * Takes application_type_id first and kgid_no second, the reverse of
     * getApplicationListByStatusAdndKgid. Swapping the arguments would send each value under the
     * other key.
     */
    public void checkApplyApplicationStatus(String application_type_id, String kgid_no) {

        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_type_id", application_type_id);
            jsonObject.put("kgid_no", kgid_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=checkApplyApplicationStatus", header, jsonObject.toString(), Constant.REQUESTS.checkApplyApplicationStatus, isShow);
    }

    /**
     * kgid_no-only body sent to checkJoiningMonthForFpc.
     */
    public void checkJoiningMonthForFpc(String kgid_no) {

        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=checkJoiningMonthForFpc", header, jsonObject.toString(), Constant.REQUESTS.checkJoiningMonthForFpc, isShow);
    }

    /**
     * kgid_no-only body for checkHtc. checkLtc below has the same shape with a different service
     * and tag.
     */
    public void checkHtc(String kgid_no) {

        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=checkHtc", header, jsonObject.toString(), Constant.REQUESTS.checkHtc, isShow);
    }

    /**
     * kgid_no-only body for checkLtc.
     */
    public void checkLtc(String kgid_no) {

        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kgid_no", kgid_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=checkLtc", header, jsonObject.toString(), Constant.REQUESTS.checkLtc, isShow);
    }
    
    /**
     * The date range comes from fields in the caller's JSONObject. This method adds nothing to the
     * body.
     */
    public void getNotificationMsgBetweenDates(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getNotificationMsgBetweenDates", header, jsonObject.toString(), Constant.REQUESTS.getNotificationMsgBetweenDates, isShow);
    }

    /**
     * The key is the uppercase PROCESS_ID. With a null argument the key is dropped and {} is sent.
     */
    public void updateNotificationStatus(String pROCESS_ID) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PROCESS_ID", pROCESS_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=updateNotificationStatus", header, jsonObject.toString(), Constant.REQUESTS.updateNotificationStatus, isShow);
    }

    /**
     * Sends its argument under l_type, the same key getEmployeeDetail uses.
     */
    public void getUrlLink(String lType) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("l_type", lType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getUrlLink", header, jsonObject.toString(), Constant.REQUESTS.getUrlLink, isShow);
    }
    /**
     * The service name getProgamFromTourdate and the tag getProgramFromTourDate are spelled
     * differently, and each must stay as it is.
     */
    public void getProgamFromTourdate(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getProgamFromTourdate", header, jsonObject.toString(), Constant.REQUESTS.getProgramFromTourDate, isShow);
    }

    /**
     * Logs the caller's body under Application, then sends it via VolleyRequest to
     * getIntituteFacilityQuestion.
     */
    public void getIntituteFacilityQuestion(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getIntituteFacilityQuestion", header, jsonObject.toString(), Constant.REQUESTS.getInstituteFacilityQuestion, isShow);
    }

    /**
     * Posts to the bare path saveMstTourInspectionData, not through a serviceName query. The full
     * body is logged first.
     */
    public void saveTourInspectionData(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "saveMstTourInspectionData", header, jsonObject.toString(), Constant.REQUESTS.saveTourInspectionData, isShow);
    }

    /**
     * Logs and forwards the caller's body to getMaTptdSchoolDetails.
     */
    public void getMaTptdSchoolDetails(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getMaTptdSchoolDetails", header, jsonObject.toString(), Constant.REQUESTS.getMaTptdSchoolDetails, isShow);
    }

    /**
     * Logs and forwards the caller's body to getMaTptdEnrollment.
     */
    public void getMaTptdEnrollment(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getMaTptdEnrollment", header, jsonObject.toString(), Constant.REQUESTS.getMaTptdEnrollment, isShow);
    }

    /**
     * Logs and forwards the caller's body to getTPTDDtlInspectionList.
     */
    public void getTPTDDtlInspectionList(JSONObject jsonObject) {
        HashMap<String, String> header = new HashMap<>();
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getTPTDDtlInspectionList", header, jsonObject.toString(), Constant.REQUESTS.getTPTDDtlInspectionList, isShow);
    }

    /**
     * The body is always empty, so the log line always reads {}.
     */
    public void getPurposeList() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getPurposeList", header, jsonObject.toString(), Constant.REQUESTS.getPurposeList, isShow);
    }

    /**
     * Same as getPurposeList, targeting getPlaceList. It logs and sends {}.
     */
    public void getPlaceList() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        Log.e("Application", jsonObject.toString());
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getPlaceList", header, jsonObject.toString(), Constant.REQUESTS.getPlaceList, isShow);
    }

    /**
     * The service name is getAppVersionDetails, while the method and tag use getAppVersion. The
     * body is {}.
     */
    public void getAppVersion() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getAppVersionDetails", header, jsonObject.toString(), Constant.REQUESTS.getAppVersion, isShow);
    }

    /**
     * Parameterless lookup that sends {} to getFinancialYearList.
     */
    public void getFinancialYearList() {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getFinancialYearList", header, jsonObject.toString(), Constant.REQUESTS.getFinancialYearList, isShow);
    }

    /**
     * emp_id-only body sent under the getEEDSServiceData prefix, whereas getEmpDeptExamDetail
     * sends the same key under getAnyApplicationData.
     */
    public void getDepartmentalExamDetailsNew(String emp_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getDepartmentalExamDetailsNew", header, jsonObject.toString(), Constant.REQUESTS.getDepartmentalExamDetailsNew, isShow);
    }

    /**
     * Sends office_id alone. A null value drops the key and sends {}.
     */
    public void getPlaceOfWorkDetailsByOfficeId(String office_id) {
        HashMap<String, String> header = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("office_id", office_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequest(context, "getEEDSServiceData?serviceName=getPlaceOfWorkDetailsByOfficeId", header, jsonObject.toString(), Constant.REQUESTS.getPlaceOfWorkDetailsByOfficeId, isShow);
    }


}
