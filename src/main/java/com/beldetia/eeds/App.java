package com.beldetia.eeds;

import android.app.Application;

import com.beldetia.eeds.model.ApplicationCount;
import com.beldetia.eeds.model.Course;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.model.Leave;
import com.beldetia.eeds.model.LeaveReson;

import java.util.ArrayList;

/**
 * The application object: the preference file's name and keys, and the lists the screens share
 * while the app runs (the signed-in employee, application counts, leave and course lists).
 */
public class App extends Application {

    public static final String PREF = "EEDS_PREF";
    public static final String IsLogin = "isLogin";

    private static App instance;

    public EmployeeProfile mainUser;
    public ArrayList<ApplicationCount> arrayApplicationCount = new ArrayList<>();
    public ArrayList<Leave> arrayListLeave = new ArrayList<>();
    public ArrayList<LeaveReson> leaveResonArrayList = new ArrayList<>();
    public ArrayList<Course> courseArrayList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public EmployeeProfile getMainUser() {
        return mainUser;
    }

    public void setMainUser(EmployeeProfile mainUser) {
        this.mainUser = mainUser;
    }
}
