/*
 * Lets the user type a whole amount and returns it to the caller. onCreate reads "type",
 * "needSave" and "nowSaved" from the intent and sets the title, expression line and starting value
 * for that type. initViews then builds and colours the keypad, and bindListeners gives each key
 * its own listener class. The listeners change the package-visible input and valueView fields
 * directly, using appendDigit for digits and playFeedback for sound and vibration. OkClickListener
 * sends input back as the "money" extra.
 */
package com.quadevio.desire.numpad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.desire.R;
import com.quadevio.desire.base.BaseActivity;
import com.quadevio.libs.graphics.drawable.TintedStateDrawable;
import com.quadevio.libs.log.DebugLog;

/**
 * Desire Activity for input 
 */
public class NumpadActivity extends BaseActivity {

	// gui controls
	private LinearLayout rootLayout;
	private ImageButton button0;
	private ImageButton button1;
	private ImageButton button2;
	private ImageButton button3;
	private ImageButton button4;
	private ImageButton button5;
	private ImageButton button6;
	private ImageButton button7;
	private ImageButton button8;
	private ImageButton button9;
	private ImageButton buttonDelete;
	private ImageButton buttonOk;
	private TextView expressionView;

	// labels
	TextView valueView;

	// runtime data holder
	private MediaPlayer beepPlayer;

	/**
	 * Shown above the value as "nowSaved/needSave" when adding or subtracting. It stays empty when
	 * setting the target, which hides its view.
	 */
	private String expression = "";
	// action type: 9990 set target, 9991 add to saved, 9992 subtract from saved
	private int type;
	/**
	 * needSave and nowSaved are the target and the amount saved so far, parsed from the intent;
	 * they bound what appendDigit accepts.
	 */
	private int needSave;
	private int nowSaved;

	/**
	 * Set only while the colour is read from the other package, then cleared.
	 */
	private SharedPreferences prefs;

	/**
	 * The current value as text, starting as "0", "-0" or the current target. Listeners edit this
	 * field and must refresh valueView themselves.
	 */
	String input = "0";

	/**
	 * Appends a digit while keeping input inside the bounds for the current type. A lone "0" or
	 * "-0" is dropped first so that the digit replaces it: "0" then "7" gives "7", and "-0" then
	 * "7" gives "-7". A type other than 9990, 9991 or 9992 only clears the zero and updates no
	 * view.
	 */
	void appendDigit(String digit) {
		if (input.equalsIgnoreCase("0")) {
			input = "";
		} else if (input.equalsIgnoreCase("-0")) {
			input = "-";
		}

		switch (type) {
			case 9990:
				// Compared as a long so values past the int range parse; anything above
				// Integer.MAX_VALUE is clamped, e.g. "214748364" then "8" gives "2147483647".
				if (Long.valueOf(input + digit) > Integer.MAX_VALUE) {
					input = Integer.toString(Integer.MAX_VALUE);
				} else {
					input = input + digit;
				}
				valueView.setText(input);
				break;
			case 9991:
				// When adding, the value cannot go past the target. With needSave 100 and nowSaved
				// 70 the cap is 30, so "4" is kept, but "4" followed by "5" becomes "30".
				int remainSave = needSave - nowSaved;
				if (Long.valueOf(input + digit) > remainSave) {
					input = Integer.toString(remainSave);
				} else {
					input = input + digit;
				}
				valueView.setText(input);
				break;
			case 9992:
				// When subtracting, the value cannot take the saved amount below zero. With
				// nowSaved 30, "-3" followed by "5" gives -35, which is clamped to "-30". With
				// nowSaved 0, every digit ends as "-0".
				int lowest = -nowSaved;
				if (Long.valueOf(input + digit) < lowest) {
					// Integer.toString(0) would give "0" and lose the minus sign that the delete
					// and clear listeners check for.
					if (lowest == 0) {
						input = "-0";
					} else {
						input = Integer.toString(lowest);
					}
				} else {
					input = input + digit;
				}
				valueView.setText(input);
				break;
		}
	}

	/**
	 * Builds a key background that uses the pressed image when the key is pressed or focused and
	 * the plain image otherwise, with tintColor multiplied into each image.
	 */
	private TintedStateDrawable makeButtonBackground(int tintColor) {
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
		TintedStateDrawable states = new TintedStateDrawable();
		states.addTintedState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.icon_btn_bg_d), colorFilter);
		states.addTintedState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.icon_btn_bg_d), colorFilter);
		states.addTintedState(new int[] {}, getResources().getDrawable(R.drawable.icon_btn_bg), colorFilter);
		return states;
	}

	/**
	 * Gives each of the twelve keys a fresh background from makeButtonBackground and tints the
	 * root layout's background with the same colour.
	 */
	private void applyColor(int color) {
		button0.setBackgroundDrawable(makeButtonBackground(color));
		button1.setBackgroundDrawable(makeButtonBackground(color));
		button2.setBackgroundDrawable(makeButtonBackground(color));
		button3.setBackgroundDrawable(makeButtonBackground(color));
		button4.setBackgroundDrawable(makeButtonBackground(color));
		button5.setBackgroundDrawable(makeButtonBackground(color));
		button6.setBackgroundDrawable(makeButtonBackground(color));
		button7.setBackgroundDrawable(makeButtonBackground(color));
		button8.setBackgroundDrawable(makeButtonBackground(color));
		button9.setBackgroundDrawable(makeButtonBackground(color));
		buttonOk.setBackgroundDrawable(makeButtonBackground(color));
		buttonDelete.setBackgroundDrawable(makeButtonBackground(color));
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
		// The root layout needs a background drawable here, since getBackground() is called on it
		// directly.
		rootLayout.getBackground().setColorFilter(colorFilter);
	}

	private void initViews() {
		DebugLog.traceEnterShallow(logTag);
		setContentView(R.layout.numpad);

		// set ui layout params
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Makes the numpad window fill the screen in both directions.
		params.height = ViewGroup.LayoutParams.FILL_PARENT;
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);

		// load views
		rootLayout = (LinearLayout) findViewById(R.id.linearLayoutRoot);
		button0 = (ImageButton) findViewById(R.id.button_0);
		button1 = (ImageButton) findViewById(R.id.button_1);
		button2 = (ImageButton) findViewById(R.id.button_2);
		button3 = (ImageButton) findViewById(R.id.button_3);
		button4 = (ImageButton) findViewById(R.id.button_4);
		button5 = (ImageButton) findViewById(R.id.button_5);
		button6 = (ImageButton) findViewById(R.id.button_6);
		button7 = (ImageButton) findViewById(R.id.button_7);
		button8 = (ImageButton) findViewById(R.id.button_8);
		button9 = (ImageButton) findViewById(R.id.button_9);
		buttonDelete = (ImageButton) findViewById(R.id.button_del);
		buttonOk = (ImageButton) findViewById(R.id.button_ok);
		expressionView = (TextView) findViewById(R.id.textView1);
		valueView = (TextView) findViewById(R.id.textView2);

		// When the expression is empty it is hidden with GONE, so set-target mode shows only the
		// value.
		expressionView.setText(expression);
		if (expression.length() == 0) {
			expressionView.setVisibility(View.GONE);
		}
		valueView.setText(input);

		int color;

		// load custom color
		try {
			// The colour is first read from another package's "color" preferences and copied into
			// this app's settings. If that package is not installed, the copy saved on an earlier
			// run is used. The same default colour constant applies in both cases.
			Context otherContext = createPackageContext("com.quadevio.calculator", Context.CONTEXT_IGNORE_SECURITY);
			prefs = otherContext.getSharedPreferences("color", Context.MODE_MULTI_PROCESS);
			color = prefs.getInt("color", 0xff8B4513);

			settings.edit().putInt("color", color).commit();

			// The other package's preferences are needed only for this one read.
			prefs = null;
			System.gc();
		} catch (PackageManager.NameNotFoundException e) {
			color = settings.getInt("color", 0xff8B4513);
		}

		applyColor(color);
	}

	/**
	 * Wires each key to its own listener class. The delete key has both a tap, which removes the
	 * last digit, and a long press, which resets the value to zero.
	 */
	private void bindListeners() {
		DebugLog.traceEnterShallow(logTag);
		button0.setOnClickListener(new ZeroClickListener(this));
		button1.setOnClickListener(new OneClickListener(this));
		button2.setOnClickListener(new TwoClickListener(this));
		button3.setOnClickListener(new ThreeClickListener(this));
		button4.setOnClickListener(new FourClickListener(this));
		button5.setOnClickListener(new FiveClickListener(this));
		button6.setOnClickListener(new SixClickListener(this));
		button7.setOnClickListener(new SevenClickListener(this));
		button8.setOnClickListener(new EightClickListener(this));
		button9.setOnClickListener(new NineClickListener(this));
		buttonDelete.setOnClickListener(new DeleteClickListener(this));
		buttonDelete.setOnLongClickListener(new ClearLongClickListener(this));
		buttonOk.setOnClickListener(new OkClickListener(this));
	}

	/**
	 * Called by every numpad listener before it acts. Plays the beep when the "BEEP" setting is on
	 * and vibrates for 120 ms when "VIBRATE" is on; both settings default to off.
	 */
	final void playFeedback() {
		if (settings.getBoolean("BEEP", false)) {
			beepPlayer.start();
		}
		if (settings.getBoolean("VIBRATE", false)) {
			final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(120);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		quitOnBackEnabled = false;

		beepPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beep_6);

		// The intent must carry "type" as an int and "needSave" and "nowSaved" as strings of whole
		// numbers; Integer.valueOf throws on any other text.
		type = getIntent().getExtras().getInt("type");
		needSave = Integer.valueOf(getIntent().getExtras().getString("needSave"));
		nowSaved = Integer.valueOf(getIntent().getExtras().getString("nowSaved"));
		// Set-target starts from the current target with no expression line. Add starts at "0" and
		// subtract at "-0", and both show an expression such as "70/100".
		switch (type) {
			case 9990:
				this.setTitle(R.string.set_needsave);
				expression = "";
				input = Integer.toString(needSave);
				break;
			case 9991:
				this.setTitle(R.string.add_nowsaved);
				expression = Integer.toString(nowSaved) + "/" + Integer.toString(needSave);
				input = "0";
				break;
			case 9992:
				this.setTitle(R.string.minus_nowsaved);
				expression = Integer.toString(nowSaved) + "/" + Integer.toString(needSave);
				input = "-0";
				break;
		}
		// The start values must be set before initViews, which copies expression and input into
		// the text views.
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// create returns null when the sound can't be loaded.
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}
}
