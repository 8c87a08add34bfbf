/*
 * Home screen whose three buttons each start another screen: the groups list, the categories list
 * and the add-group form. onCreate must set the home layout before calling open, because open
 * finds each button by id in that layout.
 */
package com.ixrivel.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrivel.groups.activity.AddGroup;
import com.ixrivel.groups.activity.AllCatorgories;
import com.ixrivel.groups.activity.AllGrouops;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        open(R.id.btnGroups, AllGrouops.class);
        open(R.id.btnCategories, AllCatorgories.class);
        open(R.id.btnAdd, AddGroup.class);
    }

    /**
     * Gives the button a click listener that starts screen with an explicit intent from this
     * activity. A button id missing from the home layout makes findViewById return null, so the
     * call fails.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
