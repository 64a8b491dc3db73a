package com.welneren.Abudhabi2019.ui.activity;

/**
 * The same command list, under the name another app id opens.
 */
public class CommandListActivity extends CommandGridViewActivity {
}
