/*
 * Screen that sends SALE, VOID and REFUND requests as JSON strings through
 * CommandUtil.sendRequest, then shows the request and the reply. Each button builds its message
 * from the text field. It echoes the message in the request view and clears the response view
 * before sending. Results arrive as intents. onNewIntent stores the delivered intent, and onResume
 * reads its action to either reset the screen or display the reply carried in the matching extra.
 */
package com.melmerio.busticketsale.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.etps.aca.lib.util.CommandUtil;
import com.melmerio.busticketsale.R;

import java.util.Random;

public class N5PayActivity extends Activity{
    private EditText mEditText;
    private Button mSaleBtn,mVoidBtn,mRefundBtn;
    private TextView mReqMsgTextView,mRespMsgTextView;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_n5_pay);
        initView();

    }

    public void initView(){
        mEditText = (EditText)findViewById(R.id.ecr_editText);
        mSaleBtn = (Button)findViewById(R.id.ecr_sale_btn);
        mVoidBtn = (Button)findViewById(R.id.ecr_void_btn);
        mRefundBtn = (Button)findViewById(R.id.ecr_refund_btn);
        mReqMsgTextView = (TextView)findViewById(R.id.ecr_req_msg_textView);
        mRespMsgTextView = (TextView)findViewById(R.id.ecr_resp_msg_textView);

        mSaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five random digits are appended to the fixed TXN_ID prefix, so each sale gets a
                // different ID. The field text goes into TXN_AMT without quotes, as a JSON number:
                // 12.50 gives "TXN_AMT":12.50.
                StringBuffer sbTranId = new StringBuffer();
                java.util.Random r = new java.util.Random();
                for (int i = 0; i < 5; i++) {
                    sbTranId.append(r.nextInt(10) + "");
                }
                String msg = "{\"EVENT_NAME\":\"SALE\",\"PAYMENT_APP_ID\":\"CC\",\"TXN_ID\":\"201712051532456430434365851"+sbTranId+"\",\"TIPS\":0.00,\"TXN_AMT\":"+mEditText.getText().toString()+"}";
                mReqMsgTextView.setText(msg);
                mRespMsgTextView.setText("");
                CommandUtil.sendRequest(N5PayActivity.this,msg);
            }
        });

        mVoidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sbTranId = new StringBuffer();
                java.util.Random r = new java.util.Random();
                for (int i = 0; i < 5; i++) {
                    sbTranId.append(r.nextInt(10) + "");
                }
                // Here the text field supplies the end of TXN_ID instead of an amount. Entering
                // the five digits of an earlier sale rebuilds that sale's ID.
                String msg = "{\"EVENT_NAME\":\"VOID\",\"PAYMENT_APP_ID\":\"CC\",\"TXN_ID\":\"201712051532456430434365851"+mEditText.getText().toString()+"\"}";
                mReqMsgTextView.setText(msg);
                mRespMsgTextView.setText("");
                CommandUtil.sendRequest(N5PayActivity.this,msg);
            }
        });

        mRefundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sbTranId = new StringBuffer();
                java.util.Random r = new java.util.Random();
                for (int i = 0; i < 5; i++) {
                    sbTranId.append(r.nextInt(10) + "");
                }
                // Like SALE, this uses a new random suffix and sends the field text as TXN_AMT,
                // but it has no TIPS entry.
                String msg = "{\"EVENT_NAME\":\"REFUND\",\"PAYMENT_APP_ID\":\"CC\",\"TXN_ID\":\"201712051532456430434365851"+sbTranId+"\",\"TXN_AMT\":"+mEditText.getText().toString()+"}";
                mReqMsgTextView.setText(msg);
                mRespMsgTextView.setText("");
                CommandUtil.sendRequest(N5PayActivity.this,msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();

        // Each *_RESP branch below calls setIntent(null), so after a reply is shown, a later
        // resume finds null here and does not show the same reply again.
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        // The request actions clear the input and both message views. Their intent is kept, so
        // every later resume clears the views again.
        if ("SALE".equals(action)) {
            mEditText.setText("");
            mReqMsgTextView.setText("");
            mRespMsgTextView.setText("");
        } else if ("SALE_RESP".equals(action)) {
            // Each reply action reads its own extra: SALE_DATA, VOID_DATA or REFUND_DATA. A
            // missing extra passes null, which leaves the view empty.
            mRespMsgTextView.setText(intent.getStringExtra("SALE_DATA"));
            setIntent(null);
        } else if ("VOID".equals(action)) {
            mEditText.setText("");
            mReqMsgTextView.setText("");
            mRespMsgTextView.setText("");
        } else if ("VOID_RESP".equals(action)) {
            mRespMsgTextView.setText(intent.getStringExtra("VOID_DATA"));
            setIntent(null);
        } else if ("REFUND".equals(action)) {
            mEditText.setText("");
            mReqMsgTextView.setText("");
            mRespMsgTextView.setText("");
        } else if ("REFUND_RESP".equals(action)) {
            mRespMsgTextView.setText(intent.getStringExtra("REFUND_DATA"));
            setIntent(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Without this call, getIntent in onResume would still return the intent that first
        // started the activity, not the one just delivered.
        super.onNewIntent(intent);
        setIntent(intent);
    }



}
