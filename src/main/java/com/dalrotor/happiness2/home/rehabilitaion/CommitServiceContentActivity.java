package com.dalrotor.happiness2.home.rehabilitaion;

import com.dalrotor.happiness2.recoveryreport.KangfuDetailActivity;

/**
 * The screen the service record lists open to add or read a rehabilitation service record (extras
 * COMMIT_SERVICE_OLDMAN_ID, COMMIT_SERVICE_JUSTREAD, bundle "data"): KangfuDetailActivity, which
 * reads those extras and logs under this screen's name.
 */
public class CommitServiceContentActivity extends KangfuDetailActivity {
}
