/*
 * Shows a screen with a toolbar whose title comes from a string resource and whose navigation
 * button closes the screen. setContentView must run before initViews, because findViewById only
 * finds views in the inflated layout.
 */
package com.quanoro.shortcutmanager.apps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanoro.shortcutmanager.R;
import com.google.android.material.appbar.MaterialToolbar;

public class ADBCommands extends AppCompatActivity {

  private MaterialToolbar toolbar;
  private TextView titleView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_adb_main);
    initViews();
  }

  private void initViews() {
    toolbar = findViewById(R.id.toolbar_app);
    toolbar.setNavigationOnClickListener(this::onNavigationClicked);

    titleView = findViewById(R.id.toolbar_title);
    titleView.setText(getString(R.string.adb_commands_card_text));
  }

  private void onNavigationClicked(View view) {
    // Finishes the activity; no state is saved first.
    finish();
  }
}
