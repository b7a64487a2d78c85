/*
 * Abstract activity base that gives its subclasses two package-visible int fields, both starting
 * at zero.
 */
package com.dalrotor.happiness2.home.bed.health;

import androidx.appcompat.app.AppCompatActivity;

public abstract class HealthDocBaseActivity extends AppCompatActivity {

    int self_assessment_health_choose = 0;
    int smoking_choose = 0;
}
