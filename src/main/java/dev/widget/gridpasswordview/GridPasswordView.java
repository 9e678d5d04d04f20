/*
 * Password box that draws one cell per character and takes input straight from the soft keyboard
 * or key events. Input reaches the text through append and deleteLast, called from onKeyDown or
 * from the InputConnection built in onCreateInputConnection; both cap the text at mLength and end
 * in onPasswordChanged, which redraws and notifies the listener. setPasswordType changes both the
 * filter in append and the inputType the keyboard is asked for.
 */
package dev.widget.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 格子密码输入框: 每格一个字符，点击弹出键盘。格数取布局的 android:maxLength (默认6)。
 * 默认只能输入数字且显示为圆点。
 */
public class GridPasswordView extends View implements PasswordView {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public interface OnPasswordChangedListener {
		/**
		 * 每次输入或删除后调用
		 */
		void onTextChanged(String psw);

		/**
		 * 所有格子填满时调用
		 */
		void onInputFinish(String psw);
	}

	/**
	 * Clamped to at least 1, so a maxLength of 0 still gives one cell and onMeasure never divides
	 * by zero.
	 */
	private final int mLength;
	private final StringBuilder mPassword = new StringBuilder();
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mDensity;
	private PasswordType mPasswordType = PasswordType.NUMBER;
	private boolean mPasswordVisible;
	private OnPasswordChangedListener mListener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLength = attrs != null ? Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6)) : 6;
		mDensity = context.getResources().getDisplayMetrics().density;
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(mDensity);
		mLinePaint.setColor(0xFFCCCCCC);
		mTextPaint.setColor(0xFF333333);
		mTextPaint.setTextSize(20 * mDensity);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public String getPassWord() {
		return mPassword.toString();
	}

	@Override
	public void setPassword(String password) {
		mPassword.setLength(0);
		if (password != null) {
			// Longer input is cut to mLength, e.g. "1234567" with six cells keeps "123456"; the
			// listener is told even when the text did not change, and a full-length value also
			// fires onInputFinish.
			mPassword.append(password.length() > mLength ? password.substring(0, mLength) : password);
		}
		onPasswordChanged();
	}

	@Override
	public void clearPassword() {
		setPassword(null);
	}

	@Override
	public void setPasswordVisibility(boolean visible) {
		mPasswordVisible = visible;
		invalidate();
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!mPasswordVisible);
	}

	@Override
	public void setPasswordType(PasswordType passwordType) {
		mPasswordType = passwordType;
		// TEXTVISIBLE forces the characters to be shown; restartInput makes the keyboard ask
		// onCreateInputConnection again so the new inputType takes effect.
		if (passwordType == PasswordType.TEXTVISIBLE) {
			mPasswordVisible = true;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.restartInput(this);
		}
		invalidate();
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
		mListener = onPasswordChangedListener;
	}

	private void append(CharSequence text) {
		int before = mPassword.length();
		for (int i = 0; i < text.length() && mPassword.length() < mLength; i++) {
			char c = text.charAt(i);
			// NUMBER keeps only digits; other types keep any character above space, dropping
			// spaces and control characters. Characters beyond the last free cell are ignored.
			if (mPasswordType == PasswordType.NUMBER ? Character.isDigit(c) : c > ' ') {
				mPassword.append(c);
			}
		}
		// Only text that actually grew is reported, so fully rejected input fires no callbacks.
		if (mPassword.length() != before) {
			onPasswordChanged();
		}
	}

	private void deleteLast() {
		if (mPassword.length() > 0) {
			mPassword.deleteCharAt(mPassword.length() - 1);
			onPasswordChanged();
		}
	}

	private void onPasswordChanged() {
		invalidate();
		if (mListener != null) {
			String psw = mPassword.toString();
			mListener.onTextChanged(psw);
			if (psw.length() == mLength) {
				mListener.onInputFinish(psw);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
			requestFocus();
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
			}
		}
		// Consuming every event, ACTION_DOWN included, is what lets ACTION_UP reach this view to
		// focus it and open the keyboard.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			deleteLast();
			return true;
		}
		// Hardware keys: any printable character goes through the same filter as keyboard input.
		int c = event.getUnicodeChar();
		if (c > ' ') {
			append(String.valueOf((char) c));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCheckIsTextEditor() {
		// Tells the input method that this view is an editor it may connect to.
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		switch (mPasswordType) {
			case NUMBER:
				outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
				break;
			case TEXTVISIBLE:
				outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
				break;
			case TEXTWEB:
				outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
				break;
			default:
				outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				break;
		}
		// No extract UI keeps the keyboard from replacing the view with a full-screen editor in
		// landscape.
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		return new BaseInputConnection(this, false) {
			@Override
			public boolean commitText(CharSequence text, int newCursorPosition) {
				append(text);
				return true;
			}

			@Override
			public boolean deleteSurroundingText(int beforeLength, int afterLength) {
				// Deletion always works from the end, as if the cursor sits after the last
				// character; afterLength is not used.
				for (int i = 0; i < beforeLength; i++) {
					deleteLast();
				}
				return true;
			}
		};
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 44 dp per cell, and the height is one cell plus padding so cells come out
		// square, e.g. six cells at density 2 and no padding ask for 528 px wide and 88 px high.
		int width = resolveSize((int) (mLength * 44 * mDensity), widthMeasureSpec);
		int cell = (width - getPaddingLeft() - getPaddingRight()) / mLength;
		int height = resolveSize(cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by half the stroke so the outline is not clipped at the view edges.
		float half = mLinePaint.getStrokeWidth() / 2;
		float left = getPaddingLeft() + half;
		float top = getPaddingTop() + half;
		float right = getWidth() - getPaddingRight() - half;
		float bottom = getHeight() - getPaddingBottom() - half;
		mRect.set(left, top, right, bottom);
		canvas.drawRoundRect(mRect, 3 * mDensity, 3 * mDensity, mLinePaint);
		float cell = (right - left) / mLength;
		for (int i = 1; i < mLength; i++) {
			canvas.drawLine(left + i * cell, top, left + i * cell, bottom, mLinePaint);
		}
		float cy = (top + bottom) / 2;
		for (int i = 0; i < mPassword.length(); i++) {
			float cx = left + cell * i + cell / 2;
			if (mPasswordVisible) {
				Paint.FontMetrics fm = mTextPaint.getFontMetrics();
				// Subtracting half of ascent plus descent centres the glyph vertically, because
				// ascent is negative and the baseline sits below the centre.
				canvas.drawText(String.valueOf(mPassword.charAt(i)), cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
			} else {
				canvas.drawCircle(cx, cy, 5 * mDensity, mTextPaint);
			}
		}
	}
}
