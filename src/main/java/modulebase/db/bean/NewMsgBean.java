/*
 * Holds one row of message statistics: a row id, a type string, many int counters, several boolean
 * flags, two long values and three public ints. NewMsgHelper keeps and edits a single such row,
 * found by msgType "100". Some helper methods set three counters as sums of others:
 * updateConsultCounts sets urgent to high plus normal, updateReplyCounts sets readCount to replied
 * plus expired plus closed, and updateTripleStats sets revisit to followUp plus noReply plus
 * rated. The bean enforces none of this itself; each setter writes its value as given.
 */
package modulebase.db.bean;

/**
 * 统计消息
 */
public class NewMsgBean {

    /**
     * Boxed Long, null on a fresh bean; NewMsgHelper passes such a bean to insertOrReplace when no
     * row is stored yet.
     */
    private Long msgId;
    /**
     * Defaults to "100", the value NewMsgHelper.queryNewMsg filters on, so a bean made with the
     * no-argument constructor and then saved is found by the next query. The full constructor
     * replaces this default with its first argument.
     */
    private String msgType = "100";
    /**
     * NewMsgHelper.setMsgCount overwrites it, while addToMsgCount adds to it with no lower bound.
     */
    private int total;
    private int unreadCount;//未读
    /**
     * updateReplyCounts sets it to replied + expired + closed, for example 2 + 1 + 3 = 6. The
     * one-step helpers then move it by one together with one of those three parts.
     */
    private int readCount;//已读
    private int pending;//待回复
    private int replied;//已回复
    private int closed;//结束
    private int expired;//过期
    private boolean flagA;

    /**
     * updateTripleStats sets it to followUp + noReply + rated, for example 1 + 2 + 0 = 3.
     */
    private int revisit;//复诊
    private int followUp;
    private int noReply;//未回复
    private int rated;//已评价
    private boolean flagB;

    /**
     * updateConsultCounts sets it to high + normal, for example 2 + 3 = 5. The helpers that lower
     * it by one clamp it at 0.
     */
    private int urgent;//紧急
    private int normal;
    private int low;
    private int high;
    private boolean flagC;

    private boolean flagD;
    private boolean flagE;
    private boolean flagF;

    private int score2;
    private int score3;
    private int score4;
    /**
     * NewMsgHelper lowers score5 by one with a floor of 0, raises score6 by one, and sets score3
     * through score7 together in updateScores.
     */
    private int score5;
    private int score6;
    private int score7;

    /**
     * These three ints are public as well as having getters and setters, so code may assign them
     * directly without going through setKindA, setKindB or setKindC.
     */
    public int kindA;
    public int kindB;
    public int kindC;

    /**
     * Both start at 0 and change only through their setters or the full constructor.
     */
    private long tsStart;
    private long tsEnd;
    private int score1;

    public int getScore2() {
        return score2;
    }

    public int getScore3() {
        return score3;
    }

    public int getScore4() {
        return score4;
    }

    public int getScore5() {
        return score5;
    }

    public int getScore6() {
        return score6;
    }

    public int getScore7() {
        return score7;
    }

    public int getKindA() {
        return kindA;
    }

    public int getKindB() {
        return kindB;
    }

    public int getKindC() {
        return kindC;
    }


    /**
     * msgType comes first and msgId second, unlike the field order.
     */
    public NewMsgBean(String msgType, Long msgId, int total, int unreadCount,
            int readCount, int pending, int replied, int closed, int expired,
            boolean flagA, int revisit, int followUp, int noReply, int rated,
            boolean flagB, int urgent, int normal, int low, int high,
            boolean flagC, boolean flagD, boolean flagE, boolean flagF,
            long tsStart, long tsEnd, int score1,
            int score2, int score3, int score4, int score5, int score6,
            int score7, int kindA, int kindB, int kindC) {
        // Each argument goes straight into its field with no checks, so swapping two int arguments
        // silently swaps the counters. In the argument list score1 comes after tsStart and tsEnd,
        // not before score2's neighbours in field order.
        this.msgId = msgId;
        this.msgType = msgType;
        this.total = total;
        this.unreadCount = unreadCount;
        this.readCount = readCount;
        this.pending = pending;
        this.replied = replied;
        this.closed = closed;
        this.expired = expired;
        this.flagA = flagA;
        this.revisit = revisit;
        this.followUp = followUp;
        this.noReply = noReply;
        this.rated = rated;
        this.flagB = flagB;
        this.urgent = urgent;
        this.normal = normal;
        this.low = low;
        this.high = high;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.flagF = flagF;
        this.tsStart = tsStart;
        this.tsEnd = tsEnd;
        this.score1 = score1;
        this.score2 = score2;
        this.score3 = score3;
        this.score4 = score4;
        this.score5 = score5;
        this.score6 = score6;
        this.score7 = score7;
        this.kindA = kindA;
        this.kindB = kindB;
        this.kindC = kindC;
    }

    /**
     * Keeps only the field initialiser's msgType "100"; every other field stays at its Java
     * default.
     */
    public NewMsgBean() {
    }


    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setFlagD(boolean flagD) {
        this.flagD = flagD;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getTotal() {
        return total;
    }

    public void setReplied(int replied) {
        this.replied = replied;
    }

    public int getPending() {
        return pending;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public int getReplied() {
        return replied;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getClosed() {
        return closed;
    }

    public void setRevisit(int revisit) {
        this.revisit = revisit;
    }

    public int getExpired() {
        return expired;
    }

    public void setFollowUp(int followUp) {
        this.followUp = followUp;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public void setNoReply(int noReply) {
        this.noReply = noReply;
    }

    public int getRevisit() {
        return revisit;
    }

    public void setRated(int rated) {
        this.rated = rated;
    }

    public int getFollowUp() {
        return followUp;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public int getNoReply() {
        return noReply;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getRated() {
        return rated;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public int getUrgent() {
        return urgent;
    }

    public void setScore3(int score3) {
        this.score3 = score3;
    }

    public int getNormal() {
        return normal;
    }

    public void setScore4(int score4) {
        this.score4 = score4;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setScore5(int score5) {
        this.score5 = score5;
    }

    public int getHigh() {
        return high;
    }

    public void setScore6(int score6) {
        this.score6 = score6;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public void setScore7(int score7) {
        this.score7 = score7;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public void setKindA(int kindA) {
        this.kindA = kindA;
    }

    public boolean isFlagE() {
        return flagE;
    }

    public void setFlagE(boolean flagE) {
        this.flagE = flagE;
    }

    public void setKindB(int kindB) {
        this.kindB = kindB;
    }

    public boolean isFlagF() {
        return flagF;
    }

    public void setFlagF(boolean flagF) {
        this.flagF = flagF;
    }

    public void setKindC(int kindC) {
        this.kindC = kindC;
    }

    public long getTsStart() {
        return tsStart;
    }

    public void setTsStart(long tsStart) {
        this.tsStart = tsStart;
    }

    public long getTsEnd() {
        return tsEnd;
    }

    public void setTsEnd(long tsEnd) {
        this.tsEnd = tsEnd;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

}
