/*
 * Push payload read from JSON, with unknown fields ignored. getRefreshClass dispatches on type,
 * and for issue pushes on consultType, to one private builder. Each builder returns a PushRoute
 * naming the screen to open plus events addressed to screens that should refresh. Several builders
 * also update new-message counters, start an unread-count request or cache a follow-up preview,
 * and some overwrite consultId, so the fields after a call can differ from what arrived.
 */
package com.app.ui.getui;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalmevex.ui.activity.TimeOutActivity;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.event.order.NurseOrderEvent;
import com.dalmevex.ui.page.order.OrderListPage;

import java.io.Serializable;

import mivolia.ui.activity.prescribe.me.MePreCheckActivity;
import mivolia.ui.activity.prescribe.me.MePreCheckDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePresActivity;
import mivolia.ui.event.IndexEvent;

import brirolin.net.consult.ConsultUnreadCount;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.continued.MDocContinuedConsultPagerActivity;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.ui.event.ActivityEvent;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.crisis.CrisisActivity;
import dranodor.ui.articles.DocHomePage;
import dranodor.ui.info.CountInfo;
import dranodor.ui.info.SimpleInfo;

import mpat.cache.PatCacheCleaner;
import mpat.ui.event.ChatEvent;
import mpat.ui.activity.chat.ChatActivity;

import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.event.RefuseEvent;
import mplus.ui.activity.PlusDetailActivity;
import mplus.ui.activity.PlusManagerActivity;

/**
 * 推送返回数据实体类
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PushVo implements Serializable {

	public String alertTitle;

	public String alertBody;

	public String id;

	public String type;

	public String consultId;
	public String followId;
	public String consultType;
	public String appointmentId;           //挂号预约ID
	public String recipeOrderId;		    //处方ID
	public String userId;                   //用户ID 用于过滤推送数据，不同用户不接受相同的数据
	public String serveTitle;

	/**
	 * Opens the consult pager with one type-2 event, after consultId is replaced by a fixed list
	 * key. PLATFORMPIC and CONTINUATION_CONSULT each bump a different message counter and target
	 * their own pager. A consultType matching no branch gets no setTargets call.
	 */
	private PushRoute consultIssueRoute(){
		PushRoute route=new PushRoute();
		route.targetClass=consultPagerClass();
		consultId="consult.issue.list";
		ActivityEvent navigation=new ActivityEvent();
		navigation.type=2;
		navigation.consultId=consultId;
		navigation.consultType=consultType;
		if("".equals(consultType)){
			NewMsgHelper.init();
			navigation.setTargets(MDocConsultPagerActivtity.class, DocHomePage.class);
		} else if ("PLATFORMPIC".equals(consultType)) {
			NewMsgHelper.incrementPair();
			navigation.setTargets(MDocConsultPagerActivtity.class);
		}else if("CONTINUATION_CONSULT".equals(consultType)){
			NewMsgHelper.incrementBoth();
			navigation.setTargets(MDocContinuedConsultPagerActivity.class);
		}
		route.steps.add(navigation);
		return route;
	}

	/**
	 * Status 1 opens the pending-check details and refreshes the check list with index type 1.
	 * Status 2 opens prescription details and refreshes the prescription list with type 2. Status
	 * 3 opens prescription details but refreshes the check list with type 1. Any other status
	 * returns a route with no target or steps. consultId takes the recipe order id in every case.
	 */
	private PushRoute recipeRoute(int status){
		PushRoute route=new PushRoute();
		consultId=recipeOrderId;
		IndexEvent navigation;
		switch(status){
			case 1:
				route.targetClass=MePreCheckDetailsActivity.class;
				navigation=new IndexEvent();
				navigation.type=1;
				navigation.setTargets(MePreCheckActivity.class);
				break;
			case 2:
				route.targetClass=MePreDetailsActivity.class;
				navigation=new IndexEvent();
				navigation.type=2;
				navigation.setTargets(MePresActivity.class);
				break;
			case 3:
				route.targetClass=MePreDetailsActivity.class;
				navigation=new IndexEvent();
				navigation.type=1;
				navigation.setTargets(MePreCheckActivity.class);
				break;
			default:
				return route;
		}
		route.steps.add(navigation);
		return route;
	}

	/**
	 * Video consults divert to videoConsultRoute. Otherwise two type-1 events go first to the
	 * pager, then to the details screen of the family chosen by consultType, and an unread-count
	 * request starts.
	 */
	private PushRoute consultReplyRoute(){
		if("VIDEO".equals(consultType)){
			return videoConsultRoute();
		}
		PushRoute route=new PushRoute();
		route.targetClass=consultDetailsClass();
		ActivityEvent navigation=new ActivityEvent();
		navigation.type=1;
		navigation.consultId=consultId;
		navigation.consultType=consultType;
		navigation.setTargets(consultPagerClass());
		route.steps.add(navigation);
		navigation=new ActivityEvent();
		navigation.type=1;
		navigation.consultId=consultId;
		navigation.consultType=consultType;
		navigation.setTargets(consultDetailsClass());
		route.steps.add(navigation);
		ConsultUnreadCount.getInstance().execute();
		return route;
	}

	/**
	 * Same shape as the reply route but with type 3 and the details screen notified before the
	 * pager, and no unread-count request.
	 */
	private PushRoute consultCompleteRoute(){
		PushRoute route=new PushRoute();
		route.targetClass=consultDetailsClass();
		ActivityEvent navigation=new ActivityEvent();
		navigation.type=3;
		navigation.consultId=consultId;
		navigation.consultType=consultType;
		navigation.setTargets(consultDetailsClass());
		route.steps.add(navigation);
		navigation=new ActivityEvent();
		navigation.type=3;
		navigation.consultId=consultId;
		navigation.consultType=consultType;
		navigation.setTargets(consultPagerClass());
		route.steps.add(navigation);
		return route;
	}

	/**
	 * Opens the video consult pager and posts one type-0 event to it; VIDEO consults also bump the
	 * new-message record.
	 */
	private PushRoute videoIssueRoute(){
		PushRoute route=new PushRoute();
		route.targetClass=MDocConsultVideoPagerActivity.class;
		if("VIDEO".equals(consultType)){
			NewMsgHelper.incrementAndRecord();
		}
		ActivityEvent navigation=new ActivityEvent();
		navigation.type=0;
		navigation.consultId=consultId;
		navigation.consultType=consultType;
		navigation.setTargets(MDocConsultVideoPagerActivity.class);
		route.steps.add(navigation);
		return route;
	}

	/**
	 * Reached for CONSULT_VIDEO and for replies on VIDEO consults. Type-1 events go to the video
	 * pager and then the details screen, and the unread-count request is marked video before it
	 * runs.
	 */
	private PushRoute videoConsultRoute(){
		PushRoute route=new PushRoute();
		route.targetClass=MDocVideoConsultDetailsActivity.class;
		ActivityEvent navigation=new ActivityEvent();
		navigation.type=1;
		navigation.consultId=consultId;
		navigation.consultType=consultType;
		navigation.setTargets(MDocConsultVideoPagerActivity.class);
		route.steps.add(navigation);
		navigation=new ActivityEvent();
		navigation.type=1;
		navigation.consultId=consultId;
		navigation.consultType=consultType;
		navigation.setTargets(MDocVideoConsultDetailsActivity.class);
		route.steps.add(navigation);


		ConsultUnreadCount.getInstance().setVideo();
		ConsultUnreadCount.getInstance().execute();
		return route;
	}


	/**
	 * Opens the evaluations screen and posts a CountInfo with count 1 to it.
	 */
	private PushRoute evaluateRoute(){
		PushRoute route=new PushRoute();
		route.targetClass=DocEvaluatesActivity.class;
		CountInfo countInfo=new CountInfo();
		countInfo.count=1;
		countInfo.setTargets(DocEvaluatesActivity.class);
		route.steps.add(countInfo);
		return route;
	}


	/**
	 * followId must not be null. If ChatActivity.followId matches, only a type-1 ChatEvent is
	 * posted to the open chat. Otherwise no event is queued; the message count rises by one and
	 * the cached preview is updated.
	 */
	private PushRoute followMessageRoute(){
		PushRoute route=new PushRoute();
		route.targetClass= ChatActivity.class;
		consultId=followId;
		if(followId.equals(ChatActivity.followId)){
			ChatEvent chatEvent= new ChatEvent();
			chatEvent.type=1;
			chatEvent.followId= followId;
			chatEvent.setTargets(ChatActivity.class);
			route.steps.add(chatEvent);
			return route;
		}
		String alertBody=this.alertBody;
		// Trims the preview to 10 characters: a 25-character alert keeps characters 0 to 9.
		if(!TextUtils.isEmpty(alertBody)&&alertBody.length()>10){
			alertBody=alertBody.substring(0, 10);
		}
		NewMsgHelper.addToMsgCount(1);
		PatCacheCleaner.update(followId, alertBody);
		return route;
	}

	/**
	 * Falls back to the push id when consultId is empty and raises the read count by one. It posts
	 * a type-3 RefuseEvent with an appointment of that id to the plus manager and opens the plus
	 * details.
	 */
	private PushRoute plusRoute(){
		PushRoute route=new PushRoute();
		route.targetClass=PlusDetailActivity.class;
		if(TextUtils.isEmpty(consultId)){
			consultId=id;
		}
		NewMsgHelper.addReadCount(1);
		RefuseEvent navigation=new RefuseEvent();
		navigation.setTargets(PlusManagerActivity.class);
		navigation.appointment=new AppointmentOutpatientDTO();
		navigation.appointment.id=id;
		navigation.type=3;
		route.steps.add(navigation);
		return route;
	}

	/**
	 * Opens the crisis screen and posts an empty SimpleInfo to it.
	 */
	private PushRoute crisisRoute(){
		PushRoute route=new PushRoute();
		route.targetClass=CrisisActivity.class;
		SimpleInfo simpleInfo=new SimpleInfo();
		simpleInfo.setTargets(CrisisActivity.class);
		route.steps.add(simpleInfo);
		return route;
	}

    //护士推送
    private PushRoute nurseOrderRoute(){
        PushRoute route=new PushRoute();
        route.targetClass=OrderDetailsActivity.class;
        route.routeType=1;
        NurseOrderEvent navigation=new NurseOrderEvent();
        navigation.setTargets(OrderDetailsActivity.class,OrderActivity.class,OrderListPage.class);
        navigation.type=type;
        route.steps.add(navigation);
        return route;
    }

    //护士超时
    private PushRoute nurseTimeoutRoute(){
        PushRoute route=new PushRoute();
        route.targetClass=TimeOutActivity.class;
        route.routeType=1;
        return route;
    }

	/**
	 * Returns null for unlisted types, USER_LOGOUT included. A second call repeats the builder's
	 * counter updates and requests.
	 */
	public PushRoute getRefreshClass(){
		if("CONSULT_REPLY".equals(type)){
			return consultReplyRoute();
		}else if("CONSULT_ISSUE".equals(type)){
			if("VIDEO".equals(consultType)){
				return videoIssueRoute();
			}
			return consultIssueRoute();
		}else if("CONSULT_COMPLETE".equals(type)){
			return consultCompleteRoute();
		}else if("CONSULT_EVALUATE".equals(type)){
			return evaluateRoute();
		}else if("FOLLOW_MESSAGE".equals(type)){
			return followMessageRoute();
		}else if("CONSULT_VIDEO".equals(type)){
			return videoConsultRoute();
		}else if("".equals(type)){
			return plusRoute();
		}else if("".equals(type)){
			return crisisRoute();
		}else if("NURSE_REGISTE_DOC".equals(type)){
            return nurseOrderRoute();
        }else if("NURSE_ARRANGE_DISTRIBUTIVER".equals(type)){
            return nurseOrderRoute();
        }else if("NURSE_PAY_SUCCESS".equals(type)){
            return nurseOrderRoute();
        }else if("NURSE_REMIND_TOMORROW".equals(type)){
            return nurseOrderRoute();
        }else if("NURSE_START_REMIND".equals(type)){
            return nurseOrderRoute();
        }else if("NURSE_WARNING".equals(type)){
            return nurseTimeoutRoute();
        }else if ("RECIPE_ISSUE".equals(type)) {  //处方提交
			return recipeRoute(1);
		}else if("RECIPE_REFUSE".equals(type)){ //处方被拒绝
			return recipeRoute(2);
		}else if("RECIPE_AUDIT".equals(type)){
			return recipeRoute(3);
		}
		return null;
	}

	/**
	 * CONTINUATION_CONSULT picks the continued-consult screens here and in consultDetailsClass;
	 * any other consultType, null included, picks the regular ones.
	 */
	private Class<?> consultPagerClass(){
		if("CONTINUATION_CONSULT".equals(consultType)){
			return MDocContinuedConsultPagerActivity.class;
		}
		return MDocConsultPagerActivtity.class;
	}

	private Class<?> consultDetailsClass(){
		if("CONTINUATION_CONSULT".equals(consultType)){
			return MDocContinuedConsultDetailsActivity.class;
		}
		return MDocConsultDetailsActivity.class;
	}

	public boolean isLoginOut(){
		return "USER_LOGOUT".equals(type);
	}


}
