/*
 * Hosts a HuntingView built from the launching Intent's extras and hands a text message back to
 * its caller before finishing.
 */
package com.dalratra.westwardho;

import android.content.Intent;
import android.os.Bundle;

import com.dalratra.westwardho.HuntingView.Companion.Landscape;

public final class HuntingActivity extends android.support.v7.app.AppCompatActivity
{
    /**
     * Because super is not called, the default finish on Back never happens.
     */
    @Override
    public void onBackPressed()
    {
        // Back navigation is ignored while hunting
    }

    public final void finishWithResult(String msg)
    {
        Intent intent = new Intent();
        intent.putExtra("result", msg);
        // The message goes back under the "result" key.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // valueOf needs the "landscape" extra to match a Landscape constant name exactly and
        // throws otherwise; a missing "ammo" extra becomes 0.
        this.setContentView(new HuntingView(this,
                        Landscape.valueOf(this.getIntent().
                                getStringExtra("landscape")),
                            this.getIntent().getIntExtra("ammo", 0)));
    }
}
