package brirolin.net.req;

import java.util.ArrayList;

import modulebase.net.req.MBasePageReq;

public class ConsultsReq extends MBasePageReq {

    public String djbxBusinessType;
    public String deptId;
    public ArrayList<String> consultTypeList;
    public ArrayList<String> statusList;
    public boolean isChoice;

}
