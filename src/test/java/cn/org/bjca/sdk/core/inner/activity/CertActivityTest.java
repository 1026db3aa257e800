/*
 * Builds a certificate bean from JSON with Gson, passes it to CertActivity in the "certBean"
 * extra, and checks that the name view shows the name label followed by the name taken from the
 * bean.
 */
package cn.org.bjca.sdk.core.inner.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.org.bjca.sdk.core.inner.bean.CertBean;
import cn.org.bjca.sdk.core.utils.ResUtil;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertActivityTest {

    @Test
    public void showsTheCertificateAfterEachLabel() {
        CertBean cert = new Gson().fromJson("{\"name\":\"王明\",\"unit\":\"第一人民医院\"}", CertBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertActivity.class).putExtra("certBean", cert);
        // setup() takes the activity through create, start and resume, so the views are inflated
        // and filled before they are looked up.
        CertActivity page = Robolectric.buildActivity(CertActivity.class, intent).setup().get();

        TextView name = page.findViewById(ResUtil.getId(page, "mo_ywx_module_id_tv_name"));
        assertEquals("姓名：王明", name.getText().toString());
    }
}
