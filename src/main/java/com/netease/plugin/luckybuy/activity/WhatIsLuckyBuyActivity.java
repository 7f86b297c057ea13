/*
 * Plays an animated guide as a chain of seventeen steps held in guideSteps, with actionIndex
 * naming the step now running. onCreate binds and hides the guide views, connects the timer to a
 * state handler and sets one click listener on the close, pay and replay views; onResume then
 * starts the step at actionIndex. When a step ends, onActionEnd either leaves the ending to the
 * step or moves to the next step, wrapping around after the last. The step, listener and handler
 * objects each receive this activity, and the fields they share have package access.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.ActivityTracker;
import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;

import plugin.luckybuy.GuideStateListener;
import plugin.luckybuy.GuideTimer;

public class WhatIsLuckyBuyActivity extends Activity {
	SpringProgressView springProgress;
	TextView countdownTime;
	ImageView replayButton;
	ImageView phoneImage;
	ImageView phoneTagImage;
	ImageView tipsImage;
	ImageView payOneYuanImage;
	ImageView midHeadImage;
	ImageView leftHeadImage;
	ImageView rightHeadImage;
	ImageView popoMeImage;
	ImageView popoMidImage;
	ImageView popoMidMaskImage;
	ImageView popoLeftImage;
	ImageView popoRightImage;
	/**open award*/
	ImageView openAwardImage;
	/**You Win*/
	ImageView youWinImage;
	/**winner get*/
	ImageView winnerGetImage;
	ImageView winnerGetMaskZeroImage;
	ImageView winnerGetMaskOneImage;
	ImageView stampImage;
	/**phone got image*/
	ImageView phoneGotImage;
	
	/**
	 * Index into guideSteps, from 0 to guideSteps.length - 1; it is kept through a pause, so
	 * onResume starts the same step again.
	 */
	int actionIndex = 0; // 当前流程
	/**
	 * Either flag makes onResume resume the timer; neither is changed in this class.
	 */
	boolean resumePending = false; 
	boolean wasPaused = false;
	/**
	 * Paused in onPause and resumed in onResume; its state changes go to stateListener.
	 */
	GuideTimer guideTimer = new GuideTimer();

	Animation.AnimationListener animationListener = new GuideAnimationListener(
			this);

	private GuideStateListener stateListener = new GuideStateHandler(this);
	private View.OnClickListener clickListener = new GuideClickListener(this);
	private GuideStep stepOne = new GuideStepOne(this);
	private GuideStep stepTwo = new GuideStepTwo(this);

	private GuideStep stepThree = new GuideStepThree(this);
	private GuideStep stepFour = new GuideStepFour(this);
	GuideStep stepFive = new GuideStepFive(this);
	private GuideStep stepSix = new GuideStepSix(this);

	private GuideStep stepSeven = new GuideStepSeven(this);
	private GuideStep stepEight = new GuideStepEight(this);
	private GuideStep stepNine = new GuideStepNine(this);
	private GuideStep stepTen = new GuideStepTen(this);
	private GuideStep stepEleven = new GuideStepEleven(this);	
	private GuideStep stepTwelve = new GuideStepTwelve(this);
	private GuideStep stepThirteen = new GuideStepThirteen(this);
	private GuideStep stepFourteen = new GuideStepFourteen(this);
	private GuideStep stepFifteen = new GuideStepFifteen(this);
	GuideStep stepSixteen = new GuideStepSixteen(this);
	/** 最后一步*/
	private GuideStep stepSeventeen = new GuideStepSeventeen(this);

	/**
	 * Array order is playback order: index 0 holds stepOne and index 16 holds stepSeventeen, so
	 * reordering entries reorders the guide.
	 */
	GuideStep[] guideSteps = new GuideStep[] { stepOne, stepTwo, stepThree,
			stepFour, stepFive, stepSix, stepSeven, stepEight, stepNine,
			stepTen, stepEleven, stepTwelve, stepThirteen, stepFourteen, stepFifteen, stepSixteen, stepSeventeen};

	/** Moves on to the next step, wrapping around, unless the current step handles its end itself. */
	void onActionEnd() {
		AppLog.debug("guideAction", "actionEnd = " + actionIndex);
		// If handleEnd returns true, actionIndex stays put and nothing new starts, so that step
		// decides what follows. Otherwise the index advances modulo the length: from 16, (16 + 1)
		// % 17 = 0 goes back to stepOne.
		if (!guideSteps[actionIndex].handleEnd()) {
			actionIndex = (actionIndex + 1) % guideSteps.length;
			showCurrentAction();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the title feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.what_is_luckybuy);
		new ActivityTracker(this).track("what_is_luckbuy");

		springProgress = (SpringProgressView) findViewById(R.id.guide_process);
		/** countdown time */
		countdownTime = (TextView) findViewById(R.id.countdown_time);
		/** replay button */
		replayButton = (ImageView) findViewById(R.id.replay);
		/** phone image */
		phoneImage = (ImageView) findViewById(R.id.guide_phone);
		/** phone tag image */
		phoneTagImage = (ImageView) findViewById(R.id.guide_phone_tag);
		/** tips image */
		tipsImage = (ImageView) findViewById(R.id.guide_tips);
		/** pay 1 yuan image, clickable */
		payOneYuanImage = (ImageView) findViewById(R.id.guide_pay_1_yuan);
		/** mid head image */
		midHeadImage = (ImageView) findViewById(R.id.guide_mid_head);
		/** left head image */
		leftHeadImage = (ImageView) findViewById(R.id.guide_left_head);
		/** right head image */
		rightHeadImage = (ImageView) findViewById(R.id.guide_right_head);
		popoMeImage = (ImageView) findViewById(R.id.guide_popo_me);
		popoMidMaskImage = (ImageView) findViewById(R.id.guide_popo_mid_mask);
		popoMidImage = (ImageView) findViewById(R.id.guide_popo_mid);
		popoLeftImage = (ImageView) findViewById(R.id.guide_popo_left);
		popoRightImage = (ImageView) findViewById(R.id.guide_popo_right);
		openAwardImage = (ImageView) findViewById(R.id.guide_open_award);
		youWinImage = (ImageView) findViewById(R.id.guide_you_win);
		phoneGotImage = (ImageView) findViewById(R.id.guide_phone_got);
		winnerGetImage = (ImageView) findViewById(R.id.guide_winner_get);
		winnerGetMaskZeroImage = (ImageView) findViewById(R.id.guide_winner_get_mask0);
		winnerGetMaskOneImage = (ImageView) findViewById(R.id.guide_winner_get_mask1);
		stampImage = (ImageView) findViewById(R.id.guide_stamp);
		
		// Every view listed here starts invisible, so each step shows only what it needs; the
		// progress view is hidden on its own below.
		View[] views = new View[] { countdownTime, replayButton, phoneImage,
				phoneTagImage, tipsImage, payOneYuanImage, midHeadImage,
				leftHeadImage, rightHeadImage, popoMeImage, popoMidImage,
				popoLeftImage, popoRightImage, openAwardImage, youWinImage, phoneGotImage, winnerGetImage, 
				winnerGetMaskZeroImage, winnerGetMaskOneImage, stampImage, popoMidMaskImage};
		guideTimer.setListener(stateListener);
		findViewById(R.id.close).setOnClickListener(clickListener);
		payOneYuanImage.setOnClickListener(clickListener);
		replayButton.setOnClickListener(clickListener);

		for (int vid = 0, c = views.length; vid < c; ++vid) {
			views[vid].setVisibility(View.INVISIBLE);
		}
		springProgress.setVisibility(View.INVISIBLE);
		// The progress view's maximum is set to 1000.
		springProgress.setMaxProgress(1000.0F);
		
	}

	/**
	 * Starts the step at actionIndex without changing the index; both onResume and onActionEnd go
	 * through here.
	 */
	final void showCurrentAction() {
		AppLog.debug("guideAction", "actionState = " + actionIndex);
		guideSteps[actionIndex].start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first launch both flags are false, so the timer is not resumed and only step 0 is
		// started.
		if (resumePending || wasPaused) {
			guideTimer.resume();
		}
		showCurrentAction();
	}

	@Override
	protected void onPause() {
		// Pausing the timer here pairs with resuming it in onResume.
		guideTimer.pause();
		super.onPause();
	}
}
