/*
 * Offers two choices and starts a setup activity for each. btn_no_logo reads the saved brand JSON
 * from PrefsManager, parses it into a BrandInfo with the Gson made in onCreate, and opens
 * BrandProfileActivity with it and update flags. btn_yes_logo opens NEWBusinessCardMainActivity
 * flagged as a first-time logo setup. Both pass "set_up_screen" true.
 */
package com.sollalix.business.flyers.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.google.gson.Gson;

import unnamed.PrefsManager;
import unnamed.BrandInfo;

public class NeedLogoActivity extends BaseFragmentActivity implements View.OnClickListener{

    public LinearLayout noLogoButton,yesLogoButton;
    public Gson gson;
    public BrandInfo brandData;

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.btn_no_logo:
                intent = new Intent(getApplicationContext(),BrandProfileActivity.class);
                intent.putExtra("set_up_screen",true);
                String json = PrefsManager.getInstance().getBrandJson();
                // The brand JSON is read again on every click, so the newest saved profile is
                // sent. Gson returns null for a null string, and the extra then carries null.
                brandData = gson.fromJson(json, BrandInfo.class);
                // The flags mark this as a logo update, not a brand update.
                intent.putExtra("brand_update",false);
                intent.putExtra("updatelogo",true);
                intent.putExtra("brand_data", brandData);
                startActivity(intent);
                break;
            case R.id.btn_yes_logo:

                intent = new Intent(this,NEWBusinessCardMainActivity.class);
                intent.putExtra("isLogoFirstTime",true);
                intent.putExtra("true",true);
                intent.putExtra("set_up_screen",true);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_logo);


        gson=new Gson();
        yesLogoButton = findViewById(R.id.btn_yes_logo);
        noLogoButton = findViewById(R.id.btn_no_logo);

        // Both layouts share this activity's onClick, which tells them apart by view id.
        noLogoButton.setOnClickListener(this);
        yesLogoButton.setOnClickListener(this);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Child views and listeners are dropped before the fields are nulled.
        if(noLogoButton != null){
            noLogoButton.removeAllViews();
            noLogoButton.setOnClickListener(null);
            noLogoButton = null;
        }

        if (yesLogoButton != null){
            yesLogoButton.removeAllViews();
            yesLogoButton.setOnClickListener(null);
            yesLogoButton = null;
        }

        if(gson != null){
            gson =  null;
        }

        if(brandData !=null){
            brandData = null;
        }
    }
}
