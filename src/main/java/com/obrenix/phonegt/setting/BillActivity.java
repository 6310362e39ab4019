/*
 * Lists the user's owned non-consumable in-app purchases in a ListView. onCreate builds the list
 * and its adapter, then asks the HMS IAP client for owned purchases. The success callback runs
 * later; it parses each returned JSON string into InAppPurchaseData, keeps entries whose purchase
 * state is 0, appends them to mBills and refreshes the adapter. mBills is the backing list that
 * the inner ConnectionAdapter renders, so rows appear only after that refresh. A loading dialog
 * covers the request and is closed on both success and failure.
 */
package com.obrenix.phonegt.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.support.api.client.Status;
import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class BillActivity extends BaseActivity {

    private static final String TAG = "BillActivity";
    private ListView mLvBills;
    /**
     * Shared with the adapter as its backing list and filled only by the success callback, so it
     * stays empty, with the empty view showing, until owned purchases arrive.
     */
    private List<InAppPurchaseData> mBills = new ArrayList<>();
    private ConnectionAdapter mBillsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        // The adapter must exist before the request starts, because the success callback calls
        // notifyDataSetChanged on it.
        initView();
        obtainOwnedPurchases();
    }

    private void initView() {
        mLvBills = findViewById(R.id.lv_bill);
        mBillsAdapter = new ConnectionAdapter(BillActivity.this, R.layout.item_bill, mBills);
        mLvBills.setAdapter(mBillsAdapter);
        mLvBills.setDivider(new ColorDrawable(0xE6E6E6));
        mLvBills.setDividerHeight(2);
        mLvBills.setEmptyView(findViewById(R.id.tv_empty));
        // Tapping the title bar closes the screen.
        findViewById(R.id.rl_title).setOnClickListener(v -> finish());
    }

    /**
     * Formats a millisecond timestamp as year/month/day hour:minute in the device's default time
     * zone.
     */
    private String getTimeByLong(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String s = sdf.format(new Date(time));
        return s;
    }

    private void obtainOwnedPurchases() {
        DialogUtil.createLoadingDialog(this, "请求中...");

        // get the Iap client object first
        IapClient mIapClient = Iap.getIapClient(this);
        // construct the request parameter object
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // type: 0: consumable; 1: non-consumable; 2: subscription
        ownedPurchasesReq.setPriceType(1);
        // call obtainOwnedPurchases API to get the user's owned non-consumable purchases.
        Task<OwnedPurchasesResult> task = mIapClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order data
                DialogUtil.closeDialog();
                // A null result or a null data list leaves the list empty, and no refresh happens.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        try {
                            // Each entry is a JSON string; an entry that fails to parse is skipped
                            // and the rest are still processed.
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            // Entries in any other purchase state are dropped and never shown.
                            if (inAppPurchaseDataBean.getPurchaseState() == 0) { //已购
                                mBills.add(inAppPurchaseDataBean);
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // One refresh after the loop redraws the ListView from mBills; without it the
                    // appended rows would not appear.
                    mBillsAdapter.notifyDataSetChanged();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Closing here keeps the loading dialog from staying open when the request fails;
                // the list then stays empty.
                DialogUtil.closeDialog();
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Renders one InAppPurchaseData per row, using the layout id given at construction.
     */
    public class ConnectionAdapter extends ArrayAdapter<InAppPurchaseData> {

        private int resourceId;

        public ConnectionAdapter(Context context, int textViewResourceId, List<InAppPurchaseData> items) {
            super(context, textViewResourceId, items);
            resourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InAppPurchaseData data = getItem(position);
            View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            TextView tv_product_name = view.findViewById(R.id.tv_product);
            TextView tv_price = view.findViewById(R.id.tv_price);
            TextView tv_time = view.findViewById(R.id.tv_time);

            String productName = data.getProductName();
            // Any product name containing this marker is replaced by a fixed display label; other
            // names show unchanged.
            if (productName.contains("完整版")) {
                productName = "会员卡";
            }
            tv_product_name.setText(productName);

            tv_time.setText(getTimeByLong(data.getPurchaseTime()));
            // The price is divided by 100 and printed as a float, so a value of 1200 shows as
            // ￥12.0.
            tv_price.setText("￥" + data.getPrice() / 100f);
            return view;
        }
    }
}
