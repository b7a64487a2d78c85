package com.dalrotor.happiness2.home.survey.SubsidySummary;

import android.os.Environment;

/**
 * The subsidy-survey screen (brought in with the assessments module). Here it holds where the
 * signature pad leaves the interviewer's signature, the file the record forms read and upload.
 */
public class SubsidyActivityWithRecyclerview {

    /** The PNG that HandWriteActivity writes for sign_type 0. */
    public static final String PATH_INTERVIEWER_NAME = Environment.getExternalStorageDirectory() + "/sign1.png";
}
