package com.ixrivel.groups.activity;

/**
 * The categories screen as a picker: AdapterHomeCat hands the tapped category back
 * to the caller with the extras "id" and "name" instead of opening its groups.
 */
public class SelectionActivity extends AllCatorgories {

    @Override
    public void onBackPressed() {
        finish();
    }
}
