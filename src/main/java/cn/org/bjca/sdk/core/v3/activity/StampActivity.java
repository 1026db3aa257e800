/*
 * Shows a drawing canvas for a handwritten signature, lets the user choose one of three pen
 * widths, and uploads the drawing. Saving takes the bitmap from DrawView, rotates it by -90
 * degrees, scales it to 400x160, encodes it with ImageUtil and sends it to StampModel with firmId
 * and userId from the intent. The screen closes on a successful upload; the back button, the home
 * menu item and goBack each call StampModel cancel before finishing.
 */
package cn.org.bjca.sdk.core.v3.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.StampModel;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.v3.util.ImageUtil;
import cn.org.bjca.sdk.core.v3.widget.DrawView;

/**
 * 手写签名页面
 */
public class StampActivity extends BaseYwxActivity implements View.OnClickListener {

    private DrawView drawView;

    /**
     * The three pen icons; penClickListener shows the select icon on the chosen one and the normal
     * icon on the other two.
     */
    private ImageView smallPenView, normalPenView, largePenView;

    /**
     * 手写签名resize尺寸
     */
    private final int bitmapWidth = 400;
    private final int bitmapHeight = 160;

    /**
     * 画笔粗细
     */
    final int smallPenWidth = 8, normalPenWidth = 12, largePenWidth = 16;

    /**
     * 企业ID
     */
    private String firmId;

    private String clientId, userId;

    /**
     * 获取mipmap资源ID
     */
    private int getPenResId(String resourceName) {
        // Looks up a mipmap id by name through ResUtil, using the base context.
        return ResUtil.getMipmapId(getBaseContext(), resourceName);
    }

    private void initDrawView() {
        // The canvas is created in code and added to the layout so that it fills it, which
        // requires setContentView and inflateContent to have run first.
        drawView = new DrawView(this);
        LinearLayout layout = (LinearLayout) findViewByName("ywx_id_stamp_layout");
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        drawView.setLayoutParams(params);
        layout.addView(drawView);
    }

    private void initPenViews() {
        largePenView = (ImageView) findViewByName("ywx_id_stamp_iv_pen_large");
        normalPenView = (ImageView) findViewByName("ywx_id_stamp_iv_pen_normal");
        smallPenView = (ImageView) findViewByName("ywx_id_stamp_iv_pen_small");

        findViewByName("ywx_id_stamp_ll_pen_small").setOnClickListener(penClickListener);
        findViewByName("ywx_id_stamp_ll_pen_normal").setOnClickListener(penClickListener);
        findViewByName("ywx_id_stamp_ll_pen_large").setOnClickListener(penClickListener);

        // 设置默认值
        drawView.setPaintWidth(normalPenWidth);
    }

    private void saveSignature() {
        Bitmap bitmap = drawView.getResizeBitmap();
        // A null bitmap is treated as nothing drawn, so the user gets a prompt and no upload is
        // made.
        if (bitmap == null) {
            showToast("请手写后再保存");
            return;
        }

        DialogUtils.showLoading(this);

        // Rotation comes before resizing, so the 400x160 target applies to the rotated image.
        bitmap = ImageUtil.rotate(bitmap, -90);
        bitmap = ImageUtil.resize(bitmap, bitmapWidth, bitmapHeight);
        String img = ImageUtil.bitmapToString(bitmap);

        // The callback closes the loading indicator. Success closes the screen, while failure
        // shows the message and keeps the drawing for another try.
        StampModel.getInstance().uploadStamp(img, firmId, userId, new INet() {
            @Override
            public void callback(NetBean netBean) {
                DialogUtils.closeLoading();
                if (netBean.check()) {
                    finish();
                } else {
                    showToast(netBean.getMessage());
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        int resourceId = ResUtil.getLayoutId(getBaseContext(), "mo_ywx_module_actionbar_stamp");
        return resourceId;
    }

    @Override
    public void goBack(View view) {
        StampModel.getInstance().cancel();
        finish();
    }

    @Override
    public void onBackPressed() {
        StampModel.getInstance().cancel();
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The clicked id is compared with ids resolved from resource names; clean empties the
        // canvas and save starts the upload.
        if (id == getResourceId("ywx_id_stamp_ll_clean")) {
            drawView.clear();
        } else if (id == getResourceId("ywx_id_stamp_ll_save")) {
            saveSignature();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "mo_ywx_module_activity_stamp"));

        clientId = getIntent().getStringExtra("clientId");
        firmId = getIntent().getStringExtra("firmId");
        userId = getIntent().getStringExtra("userId");

        // initPenViews uses drawView, so it must run after initDrawView.
        inflateContent();
        initDrawView();
        initPenViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            StampModel.getInstance().cancel();
            finish();
        }
        // Every item is reported as handled, though only the home item does anything.
        return true;
    }

    private View.OnClickListener penClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 选中时更换画笔宽度以及图标
            smallPenView.setImageResource(getPenResId("mo_ywx_stamp_pen_normal"));
            normalPenView.setImageResource(getPenResId("mo_ywx_stamp_pen_normal"));
            largePenView.setImageResource(getPenResId("mo_ywx_stamp_pen_normal"));
            int viewId = v.getId();
            ImageView targetView;
            if (viewId == getResourceId("ywx_id_stamp_ll_pen_small")) {
                drawView.setPaintWidth(smallPenWidth);
                targetView = smallPenView;
            } else if (viewId == getResourceId("ywx_id_stamp_ll_pen_normal")) {
                drawView.setPaintWidth(normalPenWidth);
                targetView = normalPenView;
            } else if (viewId == getResourceId("ywx_id_stamp_ll_pen_large")) {
                drawView.setPaintWidth(largePenWidth);
                targetView = largePenView;
            } else {
                return;
            }

            targetView.setImageResource(getPenResId("mo_ywx_stamp_pen_select"));
        }
    };
}
