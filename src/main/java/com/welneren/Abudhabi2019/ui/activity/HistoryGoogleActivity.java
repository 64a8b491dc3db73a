package com.welneren.Abudhabi2019.ui.activity;

/**
 * The history list opened from the Google map screens; the list itself is HistoryActivity's.
 */
public class HistoryGoogleActivity extends HistoryActivity {
}
