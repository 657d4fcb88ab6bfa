package com.beldetia.eeds.utils;

/**
 * The server's address and the request tags that come back with each reply.
 */
public class Constant {

    /**
     * Base address of the EEDS server. The "eeds.server" setting points it at the server to use;
     * without it the app talks to a server on this machine.
     */
    public static String URLNew = System.getProperty("eeds.server", "http://localhost:8080/eeds/");

    /**
     * Path of the user manual on the server, fetched through downloadAnyDoc.
     */
    public static final String MANUAl = "manual/EEDS_User_Manual.pdf";

    public enum REQUESTS {
        GetEmployeePhoto,
        applicationDeleteUsingAppid,
        changePassword,
        checkApplyApplicationStatus,
        checkEncasementLeave,
        checkHtc,
        checkIPRDate,
        checkJoiningMonthForFpc,
        checkLogin,
        checkLtc,
        checkMonthYearForTD,
        checkOldPassword,
        defaults,
        deleteTourProgram,
        downloadAnyDoc,
        getAPRTrainingPeriodData,
        getAdvanceFestivalLeaveData,
        getAllOfficeFromLevel,
        getAnnualPerformanceReportData,
        getAppVersion,
        getApplicationCountByKgid,
        getApplicationListByStatusAndKgid,
        getApplyForOtherPostData,
        getBlockByDistrict,
        getChargeAllowanceData,
        getChargeAllowanceMappingData,
        getCourse,
        getDepartmentalExamDetailsNew,
        getDisability,
        getDistFromDiv,
        getDivision,
        getDtlInspectionList,
        getDtlMstAssets,
        getDtlTourDiaryList,
        getDtlTourProgramList,
        getDtlTourSummary,
        getESREmpDtl,
        getEmpDeptExamDetail,
        getEmpLeaveBalance,
        getEmpPostGraduation,
        getEmpProfQualification,
        getEmpServiceData,
        getEmployeeDetail,
        getEmployeeProfile,
        getFPCData,
        getFinancialYearList,
        getForeignTripData,
        getGpfForm7Data,
        getHigherEductionData,
        getIMMovable,
        getInstituteFacilityQuestion,
        getLTCOrHTCData,
        getLTCOrHTCDependentsData,
        getLeaveData,
        getLeaveReasonType,
        getLeaveType,
        getMaTptdEnrollment,
        getMaTptdSchoolDetails,
        getMovable,
        getMstGpfData,
        getNocForPassportData,
        getNotificationMsgBetweenDates,
        getOfficeLevel,
        getOfficePosition,
        getOfficeType,
        getPHMedicalOfficerData,
        getPayScale,
        getPensionBenefitsData,
        getPermissionSoughtFor,
        getPhysicalHandicapData,
        getPlaceList,
        getPlaceOfWorkDetailsByOfficeId,
        getProgramFromTourDate,
        getPurchasePropertyData,
        getPurposeList,
        getRuleKCSR,
        getSchoolFromTaluka,
        getSearchOffice,
        getSfnData,
        getTPTDDtlInspectionList,
        getTotalApplicationOFEmp,
        getTourProgramAndTourDairyList,
        getUrlLink,
        recheckLogin,
        saveAnnualPerformanceReport,
        saveNocForPassport,
        savePhysicalHandicap,
        saveTourInspectionData,
        saveTourProgram,
        updateNotificationStatus,
        verifyUser
    }
}
