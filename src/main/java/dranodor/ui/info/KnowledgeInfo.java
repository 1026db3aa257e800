/*
 * Knowledge list item: type tag, labels, count, position and optional date data. getKnowId prefers
 * the knowDate id.
 */
package dranodor.ui.info;

import modulebase.ui.info.BaseInfo;
import dranodor.net.res.know.DocKnowDateRes;

public class KnowledgeInfo extends BaseInfo {
    public int type;
    public String desc;
    public String knowId;
    public String name;
    public int count;
    public int position;
    public DocKnowDateRes knowDate;

    public String getKnowId() {
        // When knowDate is set, its id overwrites the stored knowId.
        if (knowDate != null)
            knowId = knowDate.id;
        return knowId;
    }
}
