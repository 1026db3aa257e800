/*
 * Keeps one NewMsgBean statistics row in the local database and updates its counters as
 * consultation, video and prescription items change state. All methods are static and share a
 * single cached DAO. Because queryNewMsg finds the row by msgType "100" or hands back a fresh
 * bean, every update also works before any row has been stored. Counters that are sums are moved
 * together with one of their parts, and the one-step decrements stop at 0. After saving, most
 * methods post EventBus events addressed by screen-name strings: the home-page event, the consult
 * or video event, or the prescription event, each carrying an int type code.
 */
package modulebase.db.newmsg;

import com.library.baseui.util.number.NumberParser;

import java.util.List;

import modulebase.db.AppDbHelper;
import modulebase.db.bean.NewMsgBean;
import modulebase.db.dao.TableNewMsgDao;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.event.HomePageEvent;
import modulebase.ui.event.MePresEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 新消息的操作
 */

public class NewMsgHelper extends AppDbHelper {


    /**
     * Every update below reads the single row from queryNewMsg, changes some fields, passes the
     * bean to insertOrReplace on the DAO, then posts EventBus events so open screens can refresh.
     */
    private static TableNewMsgDao newMsgDao;

    /**
     * Created on first use from the shared session and kept in the static field;
     * later calls reuse that same DAO.
     */
    private static TableNewMsgDao getNewMsgDao(){
        if (null==newMsgDao){
            newMsgDao = getInstance().getDaoSession().getTableNewMsgDao();
        }
        return newMsgDao;
    }

    /**
     * 清空
     */
    public static void clearAllNewMsg(){
        // Removes every row of the table, not only the msgType "100" row. insertNewMsg calls this
        // first, so the table then holds only the newly inserted row.
        getNewMsgDao().deleteAll();
    }

    /**
     * 初始化
     */
    public static void init(){

    }

    /**
     * 查询，没有记录时返回新的空对象
     *
     * @return
     */
    public static NewMsgBean queryNewMsg(){
        // Only rows whose msgType equals "100" are read. If several match, the first one in list
        // order is used and the rest are ignored.
        List<NewMsgBean> list = getNewMsgDao().queryBuilder()
                .where(TableNewMsgDao.Properties.MsgType.eq("100"))
                .list();

        // With no match, a new bean is returned with a null msgId, every count 0 and every flag
        // false. Callers pass it to insertOrReplace like a stored row.
        NewMsgBean bean = new NewMsgBean();
        if (list.size() > 0) {
            bean = list.get(0);
        }

        return bean;
    }

    /**
     * 新插入
     *
     * @param TotalCount
     * @param ReadCount
     * @param UnreadCount
     * @param SecondFollowupCount
     * @param ThirdFollowupCount
     * @param WePatientPrescriptionCount
     * @param PrescriptionRechecksCount
     * @param PrescriptionMessagesCount
     * @param PrescriptionMultipleConsultationsCount
     * @param PrescriptionConsultationRoomsCount
     * @param VideoCheckCount
     * @param VideoMultiCount
     * @param VideoRecheckCount
     */
    public static void insertNewMsg(String TotalCount, String ReadCount, String UnreadCount, String SecondFollowupCount, String ThirdFollowupCount, String WePatientPrescriptionCount, String PrescriptionRechecksCount, boolean PrescriptionMessagesCount, boolean PrescriptionMultipleConsultationsCount, boolean PrescriptionConsultationRoomsCount, boolean VideoCheckCount, String VideoMultiCount, String VideoRecheckCount, int WePatientPrescriptionCount1){
        // Clearing first makes this a full reset: fields not set below keep the fresh bean's
        // defaults rather than any previously stored values.
        clearAllNewMsg();

        NewMsgBean newdata = new NewMsgBean();
        // Arguments are mapped by position: SecondFollowupCount goes to revisit, TotalCount to
        // readCount, ReadCount to unreadCount and UnreadCount to total. Each string is passed to
        // NumberParser.parseInt with 0 as the second argument.
        newdata.setRevisit(NumberParser.parseInt(SecondFollowupCount, 0));
        newdata.setReadCount(NumberParser.parseInt(TotalCount, 0));
        newdata.setUnreadCount(NumberParser.parseInt(ReadCount, 0));
        newdata.setTotal(NumberParser.parseInt(UnreadCount, 0));
        newdata.setPending(NumberParser.parseInt(ThirdFollowupCount, 0));
        newdata.setScore2(NumberParser.parseInt(PrescriptionRechecksCount, 0));
        newdata.setUrgent(NumberParser.parseInt(WePatientPrescriptionCount, 0));
        // The four boolean arguments are stored as flagA, flagB, flagD and flagC in that order.
        // The final int goes to kindC without parsing.
        newdata.setFlagA((PrescriptionMessagesCount));
        newdata.setFlagB((PrescriptionMultipleConsultationsCount));
        newdata.setFlagD((PrescriptionConsultationRoomsCount));
        newdata.setFlagC((VideoCheckCount));
        newdata.setKindA(NumberParser.parseInt(VideoMultiCount, 0));
        newdata.setKindB(NumberParser.parseInt(VideoRecheckCount, 0));
        newdata.setKindC((WePatientPrescriptionCount1));
        // The fresh bean keeps msgType "100", so queryNewMsg finds this row afterwards.
        getNewMsgDao().insertOrReplace(newdata);
        notifyHomePage(true);
    }

    /**
     * 设置新消息数量
     *
     * @param count
     */
    public static void setMsgCount(int count){
        // Replaces the total outright; addToMsgCount is the variant that adds to the stored value.
        NewMsgBean msgBean = queryNewMsg();
        msgBean.setTotal(count);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
    }

    /**
     * 设置 high、normal 数量，紧急数量为两者之和
     *
     * @param highCount
     * @param normalCount
     */
    public static void updateConsultCounts(int highCount, int normalCount){
        NewMsgBean msgBean = queryNewMsg();
        // For example, high 2 and normal 3 give urgent 5.
        msgBean.setUrgent(highCount + normalCount);
        msgBean.setHigh(highCount);
        msgBean.setNormal(normalCount);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        // Besides the home-page refresh, the two consult screens also get type -2.
        postConsultEvent(-2);
    }

    /**
     * 设置已回复、过期、结束数量，已读数量为三者之和
     *
     * @param repliedCount
     * @param expiredCount
     * @param closedCount
     */
    public static void updateReplyCounts(int repliedCount, int expiredCount, int closedCount){
        NewMsgBean msgBean = queryNewMsg();
        // For example, replied 4, expired 1 and closed 2 give readCount 7.
        msgBean.setReadCount(repliedCount + expiredCount + closedCount);
        msgBean.setReplied(repliedCount);
        msgBean.setExpired(expiredCount);
        msgBean.setClosed(closedCount);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postConsultEvent(-2);
    }

    /**
     * 设置 score3 ~ score7
     */
    public static void updateScores(int score3, int score4, int score5, int score6, int score7){
        NewMsgBean msgBean = queryNewMsg();
        msgBean.setScore3(score3);
        msgBean.setScore4(score4);
        msgBean.setScore5(score5);
        msgBean.setScore6(score6);
        msgBean.setScore7(score7);
        getNewMsgDao().insertOrReplace(msgBean);
        // Detaches every cached entity from this DAO, so later reads load from the database. It
        // reads the static field directly, which the getNewMsgDao call on the line above has
        // already set.
        newMsgDao.detachAll();
        // Unlike the count updates, this notifies only the prescription screen, not the home page.
        postMePresEvent(1);
    }

    /***
     * 设置新消息状态
     *
     */
    public static void setMsgFlag(boolean PrescriptionMessagesCount){
        NewMsgBean bean = queryNewMsg();
        // Writes flagC and posts home-page type 1 directly, instead of going through
        // notifyHomePage.
        bean.setFlagC((PrescriptionMessagesCount));
        getNewMsgDao().insertOrReplace(bean);
        postHomePageEvent(1);
    }

    /***
     * 加上新消息数量
     */
    public static void addToMsgCount(int PrescriptionMessagesCount){
        NewMsgBean msgBean = queryNewMsg();
        // No floor is applied, so a negative argument can take the total below 0.
        msgBean.setTotal(msgBean.getTotal() + PrescriptionMessagesCount);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
    }

    /**
     * 设置三项数量，复诊数量为三者之和
     *
     * @param VideoCheckCount
     * @param VideoMultiCount
     * @param WePatientPrescriptionCount
     */
    public static void updateTripleStats(int VideoCheckCount, int VideoMultiCount, int WePatientPrescriptionCount){
        NewMsgBean msgBean = queryNewMsg();
        // followUp, noReply and rated take the three arguments in order, and revisit takes their
        // sum. Only the video consult screen gets the follow-up event, with type -2.
        msgBean.setFollowUp(VideoCheckCount);
        msgBean.setNoReply(VideoMultiCount);
        msgBean.setRated(WePatientPrescriptionCount);
        msgBean.setRevisit(VideoCheckCount + VideoMultiCount + WePatientPrescriptionCount);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postVideoEvent(-2);
    }

    /**
     * 设置 flagA
     *
     * @param PrescriptionMultipleConsultationsCount
     */
    public static void setFlagAndSave(boolean PrescriptionMultipleConsultationsCount){
        NewMsgBean insert = queryNewMsg();
        // Same pattern as setMsgFlag, but the value goes to flagA.
        insert.setFlagA(PrescriptionMultipleConsultationsCount);
        getNewMsgDao().insertOrReplace(insert);
        postHomePageEvent(1);
    }

    /***
     * score5 减一（不小于0）
     */
    public static void decrementScore(){
        NewMsgBean msgBean = queryNewMsg();
        // With score5 at 0 the result is -1, which the ternary turns back into 0, so the stored
        // value stays at or above 0.
        int VideoRecheckCount = msgBean.getScore5() - 1;
        msgBean.setScore5(VideoRecheckCount < 0 ? 0 : VideoRecheckCount);
        getNewMsgDao().insertOrReplace(msgBean);
        postMePresEvent(1);
    }

    /***
     * 重新设置已回复数量，并同步调整已读数量
     */
    public static void updateSecondCount(int PrescriptionRechecksCount){
        NewMsgBean msgBean = queryNewMsg();
        // Keeps the old replied count so readCount can be shifted by the difference. For example,
        // replied 2, readCount 5 and an argument of 4 give replied 4 and readCount 5 - 2 + 4 = 7.
        int WePatientPrescriptionCount = msgBean.getReplied();
        // When the value is unchanged, nothing is saved and no event is posted.
        if (PrescriptionRechecksCount != WePatientPrescriptionCount) {
            msgBean.setReplied(PrescriptionRechecksCount);

            msgBean.setReadCount(msgBean.getReadCount() - WePatientPrescriptionCount + PrescriptionRechecksCount);
            getNewMsgDao().insertOrReplace(msgBean);
            notifyHomePage(true);
            postConsultEvent(8);
        }
    }

    /**
     * Writes flagB and posts home-page type 1.
     */
    public static void setSecondFlag(boolean SecondFollowupCount){
        NewMsgBean msgBean = queryNewMsg();
        msgBean.setFlagB(SecondFollowupCount);
        getNewMsgDao().insertOrReplace(msgBean);
        postHomePageEvent(1);
    }

    /***
     * score5 (-1);
     * score6 (+1);
     */
    public static void decrementAndAdvance(){
        NewMsgBean msgBean = queryNewMsg();
        // score5 减一
        int VideoRecheckCount = msgBean.getScore5() - 1;
        msgBean.setScore5(VideoRecheckCount < 0 ? 0 : VideoRecheckCount);
        // score6 加一
        msgBean.setScore6(msgBean.getScore6() + 1);
        // score6 still rises by one even when score5 was already 0 and stays there.
        getNewMsgDao().insertOrReplace(msgBean);
        postMePresEvent(1);
    }

    /***
     * 增加未读数量
     */
    public static void addReadCount(int ReadCount){
        NewMsgBean msgBean = queryNewMsg();
        // Adds the argument to unreadCount with no floor, so a negative value lowers it.
        msgBean.setUnreadCount(msgBean.getUnreadCount() + ReadCount);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        placeholderNoop();
    }


    /**
     * Writes flagD and posts home-page type 1.
     */
    public static void setThirdFlag(boolean ThirdFollowupCount){
        NewMsgBean Prescription = queryNewMsg();
        Prescription.setFlagD(ThirdFollowupCount);
        getNewMsgDao().insertOrReplace(Prescription);
        postHomePageEvent(1);
    }

    /***
     * high (-1)
     */
    public static void decrementFirstCount(){
        NewMsgBean msgBean = queryNewMsg();
        // high 减一
        int ReadCount = msgBean.getHigh() - 1;

        // urgent drops with high, so it stays equal to high plus normal.
        msgBean.setHigh(ReadCount < 0 ? 0 : ReadCount);
        // When high was already 0, ReadCount is -1, so high stays 0 and urgent is left alone. For
        // example, high 2 and urgent 5 become high 1 and urgent 4.
        if (ReadCount >= 0) {
            int EndCount = msgBean.getUrgent() - 1;
            msgBean.setUrgent(EndCount < 0 ? 0 : EndCount);
        }
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postConsultEvent(-1);
    }

    /***
     * high (-1);
     * normal (+1);
     */
    public static void decrementAndIncrementMe(){
        NewMsgBean msgBean = queryNewMsg();
        // high 减一
        int ReadCount = msgBean.getHigh() - 1;
        msgBean.setHigh(ReadCount < 0 ? 0 : ReadCount);
        // normal 加一
        msgBean.setNormal(msgBean.getNormal() + 1);
        // urgent is not touched because one unit moves from high to normal. When high is already
        // 0, the clamp keeps it at 0 while normal still rises by one.
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postConsultEvent(-1);
    }

    /***
     * high (+1)
     * 紧急 (+1)
     */
    public static void incrementBoth(){
        NewMsgBean msgBean = queryNewMsg();
        // high 加一
        msgBean.setHigh(msgBean.getHigh() + 1);
        // 紧急 (+1)
        msgBean.setUrgent(msgBean.getUrgent() + 1);
        // high and urgent rise together, so urgent keeps matching high + normal if it matched
        // before.
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postConsultEvent(0);
    }

    /***
     * normal (-1)
     * 紧急 (-1)
     */
    public static void decrementBothClamped(){
        NewMsgBean msgBean = queryNewMsg();
        // normal 减一
        int ReplyFailedCount = msgBean.getNormal() - 1;
        msgBean.setNormal(ReplyFailedCount < 0 ? 0 : ReplyFailedCount);
        // 紧急
        int EndCount = msgBean.getUrgent() - 1;
        // urgent is clamped on its own. For example, normal 1 and urgent 0 become normal 0 and
        // urgent 0.
        msgBean.setUrgent(EndCount < 0 ? 0 : EndCount);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postConsultEvent(3);
    }

    /***
     * 已读 (+1)
     * 结束 (+1)
     */
    public static void incrementPair(){
        NewMsgBean msgBean = queryNewMsg();
        // 已读加一
        msgBean.setReadCount(msgBean.getReadCount() + 1);
        // 结束加一
        msgBean.setClosed(msgBean.getClosed() + 1);
        // readCount and closed rise together, so readCount keeps equalling replied + expired +
        // closed if it did before.
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postConsultEvent(2);
    }

    /***
     * 已读 (-1)
     * 已回复 (-1)
     */
    public static void decrementPairClamped(){
        NewMsgBean msgBean = queryNewMsg();
        // 已读减一
        int MultiReplyCount = msgBean.getReadCount() - 1;
        // readCount and replied each drop by one with their own floor of 0. For example, readCount
        // 3 and replied 1 become 2 and 0.
        msgBean.setReadCount(MultiReplyCount < 0 ? 0 : MultiReplyCount);
        // 已回复减一
        int VideoRecords = msgBean.getReplied() - 1;
        msgBean.setReplied(VideoRecords < 0 ? 0 : VideoRecords);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postConsultEvent(-1);
    }

    /***
     * 复诊 (+1)
     * 已回复 (+1)
     */
    public static void incrementAndRecord(){
        NewMsgBean msgBean = queryNewMsg();
        // 复诊
        msgBean.setRevisit(msgBean.getRevisit() + 1);
        // 已回复
        msgBean.setReplied(msgBean.getReplied() + 1);
        getNewMsgDao().insertOrReplace(msgBean);
        // Only the home page is notified here; no consult or video event is posted.
        notifyHomePage(true);
    }

    /***
     * 已读 (-1)
     * 过期 (-1)
     */
    public static void decrementAndAdjustCounts(){
        NewMsgBean msgBean = queryNewMsg();
        // 已读减一
        int MultiReplyCount = msgBean.getReadCount() - 1;
        // readCount and expired each drop by one and each stop at 0.
        msgBean.setReadCount(MultiReplyCount < 0 ? 0 : MultiReplyCount);
        // 过期减一
        int PrescriptionConsultationRoomsCount = msgBean.getExpired() - 1;
        msgBean.setExpired(PrescriptionConsultationRoomsCount < 0 ? 0 : PrescriptionConsultationRoomsCount);
        getNewMsgDao().insertOrReplace(msgBean);
        notifyHomePage(true);
        postConsultEvent(-1);
    }

    public static void placeholderNoop(){

    }

    /**
     * “首页”界面刷新通知
     */
    public static void notifyHomePage(boolean refresh){
        // refresh true gives type 0 and false gives -1. Every caller in this helper passes true.
        int status = -1;
        if (refresh) {
            status = 0;
        }

        postHomePageEvent(status);
    }

    /**
     * 消息首页界面通知
     */
    public static void postHomePageEvent(int status){
        HomePageEvent event = new HomePageEvent();
        // Targets are plain strings naming seven screens. The posted type is set on the next line.
        event.setTargets("DocHomePage",
                "NurseHomePage",
                "MDocConsultPagerActivtity",
                "MDocContinuedConsultPagerActivity",
                "MDocConsultVideoPagerActivity",
                "MainActivity",
                "MePresPagerActivity");
        event.type = status;
        // Posted on EventBus's default instance, so only subscribers registered there receive it.
        EventBus.getDefault().post(event);
    }

    /**
     * 问诊 界面 通知
     *
     */
    public static void postConsultEvent(int status){
        ActivityEvent event = new ActivityEvent();
        // Only the two consult pager screens are targeted; the video consult screen gets its own
        // event from postVideoEvent.
        event.setTargets("MDocConsultPagerActivtity", "MDocContinuedConsultPagerActivity");
        event.type = status;

        EventBus.getDefault().post(event);
    }

    /**
     * 视频问诊 界面 通知
     *
     */
    public static void postVideoEvent(int status){
        ActivityEvent event = new ActivityEvent();
        event.setTargets("MDocConsultVideoPagerActivity");
        event.type = status;

        EventBus.getDefault().post(event);
    }

    /**
     * 处方 界面 通知
     *
     */
    public static void postMePresEvent(int status){
        MePresEvent event = new MePresEvent();
        // Only the prescription pager screen is named; the updateScores and score5/score6 helpers
        // use this event.
        event.setTargets("MePresPagerActivity");
        event.type = status;

        EventBus.getDefault().post(event);
    }
    
    
}
