/*
 * Shows the activity_mpesa_payment layout and adds no behaviour or listeners beyond that.
 */
package com.zalvaro.deepsea;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MpesaPayment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpesa_payment);

    }
}
