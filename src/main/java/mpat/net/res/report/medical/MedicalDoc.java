/*
 * Jackson-mapped doctor profile carrying a list of offered services. The picture-consult price is
 * derived from that list and cached in picConsultPrice, which Jackson ignores.
 */
package mpat.net.res.report.medical;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.number.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDoc implements Serializable {

    public String id;
    public String docAvatar;
    public String docName; //医生名称
    public String docTitle; //医生职称
    public String docGender; //医生性别
    public String docScoure; //医生评分
    public String docSkill; //医生擅长
    public String docResume; //医生简介
    public String bookDocId; //关注医生的Id
    public String commentNum; //评论数
    public String consultCanReplyNumber; //可回复次数
    public String averageReplyTime; //平均回复时间
    public String deptName; //科室名称
    public String hosName; //医院名称


    @JsonIgnore
    public String picConsultPrice;//图文咨询价格
    public List<MedicalDocService> userDocServes;

    //图文咨询价格，单位由分换算为元
    @JsonIgnore
    public String getPicConsultPrice() {
        // A non-empty cached value is returned at once. Because "" counts as uncached, a result of
        // "" is recomputed on each call.
        if (!TextUtils.isEmpty(picConsultPrice)) {
            return picConsultPrice;
        }
        picConsultPrice = "";
        if (userDocServes == null) userDocServes = new ArrayList<>();
        for (int i = 0; i < userDocServes.size(); i++) {
            MedicalDocService serve = userDocServes.get(i);
            if (!"CONSULT_PIC".equals(serve.moduleId)) {
                // When the last entry is not CONSULT_PIC, no picture service was found, so the
                // method returns "0". The first CONSULT_PIC entry ends the loop.
                if (i == userDocServes.size() - 1) {
                    return "0";
                }
                continue;
            }
            String price = serve.servePrice;
            // A price of "0" is returned directly and is not cached.
            if ("0".equals(price)) return "0";
            // Prices are in fen: "1500" parses to 1500.0, and dividing by 100.0 gives 15.0, stored
            // as "15.0". The 0.0 passed in is the parse fallback.
            picConsultPrice = String.valueOf(NumberParser.parseDouble(price, 0.0) / 100.0);
            break;
        }
        return picConsultPrice;
    }
}
