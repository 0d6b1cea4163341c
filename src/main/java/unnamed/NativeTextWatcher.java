/*
 * Turns edits in a text field into native key presses through JSNativeActivity.KeyDow2, with
 * JSNativeActivity.textOld holding the last accepted text. One removed character sends a delete
 * key, one added digit, letter or newline sends its key code, and other changes are reverted. With
 * m_enable_text_watcher off, changes are only recorded into textOld.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;

import com.welneria.helpers.JSNativeActivity;

public final class NativeTextWatcher implements TextWatcher {
	
	final int deleteKeyCode = KeyEvent.KEYCODE_DEL;
	
	/**
	 * Only a SpannableStringBuilder is written back; the replace fires the watcher again, where
	 * dif is 0 and the text already equals old, so it stops.
	 */
	void restoreText( CharSequence s, String old ) {
	  String tmp = s.toString();

	  Log.e(JSNativeActivity.TAG, "setNewText tmp | str{" + tmp + "} | {" + old + "}");
	          
	  if (tmp.compareTo(old) != 0) {
	    if( s instanceof SpannableStringBuilder ) {
	      ( (SpannableStringBuilder) s ).replace( 0, tmp.length(), old );
	    }
	  }
	}

	public void afterTextChanged(Editable s) {
	  Log.e(JSNativeActivity.TAG, "afterTextChanged " + s.toString());
	} // afterTextChanged

	public void beforeTextChanged( CharSequence str, int start, int count, int after ) {
	  Log.e(JSNativeActivity.TAG, "beforeTextChanged " + str.toString());
	} // beforeTextChanged

	public void onTextChanged( CharSequence s, int start, int before, int count ) {
	  Log.e(JSNativeActivity.TAG, "TextWatcher " + s);

	  String textNew = s.toString();

	  if (!JSNativeActivity.m_enable_text_watcher) {
	    Log.e(JSNativeActivity.TAG, "force 0 settext textOld = " + JSNativeActivity.textOld);
	    JSNativeActivity.textOld = textNew;
	    Log.e(JSNativeActivity.TAG, "force settext textOld = " + JSNativeActivity.textOld);
	    return;
	  }

	  int newLen = textNew.length();
	  int oldLen = JSNativeActivity.textOld.length();

	  Log.e(JSNativeActivity.TAG, "textOld = " + JSNativeActivity.textOld);
	  Log.e(JSNativeActivity.TAG, "textNew = " + textNew);

	  // Example: "ab" to "abc" gives 1 and is forwarded; pasting "xyz" onto "ab" gives 3, and a
	  // same-length replacement gives 0, both reverted.
	  int dif = Math.abs(newLen - oldLen);

	  // Only single-character edits are forwarded; anything else is reverted
	  if (dif > 1 || dif == 0) {
	    restoreText(s, JSNativeActivity.textOld);
	    return;
	  }

	  // Only the length shrank, so one delete is sent whichever character went.
	  if (oldLen > newLen) {
	    // Delete

	    JSNativeActivity.KeyDow2(deleteKeyCode, false);

	    JSNativeActivity.textOld = textNew;
	    return;
	  }
	  // Add new: the last character that this change put in, wherever the cursor is
	  char cAdd = textNew.charAt(start + count - 1);
	  boolean shiftRequired = false;

	  // Digits map onto the consecutive KEYCODE_0 to KEYCODE_9, e.g. '5' becomes KEYCODE_0 + 5.
	  if( cAdd >= '0' && cAdd <= '9' ) {
	    shiftRequired = false;
	    cAdd = (char) (cAdd - '0' + KeyEvent.KEYCODE_0); // to native digit
	    JSNativeActivity.KeyDow2(cAdd, shiftRequired);
	    JSNativeActivity.textOld = textNew;
	  } else if( cAdd >= 'A' && cAdd <= 'Z' ) {
	    // Upper case is sent as the lowercase letter's key with shift, e.g. 'C' becomes KEYCODE_A
	    // + 2.
	    shiftRequired = true;

	    cAdd = String.valueOf(cAdd).toLowerCase().charAt(0);
	    cAdd = (char) ((cAdd - 'a') + KeyEvent.KEYCODE_A);
	    JSNativeActivity.KeyDow2(cAdd, shiftRequired);
	    JSNativeActivity.textOld = textNew;
	  } else if( cAdd >= 'a' && cAdd <= 'z' ) {
	    shiftRequired = false;
	    cAdd = (char) ((cAdd + KeyEvent.KEYCODE_A - 'a')); // to native letter
	    JSNativeActivity.KeyDow2(cAdd, shiftRequired);
	    JSNativeActivity.textOld = textNew;
	  } else if (cAdd == '\n') {
	    JSNativeActivity.KeyDow2(KeyEvent.KEYCODE_ENTER, shiftRequired);
	    JSNativeActivity.textOld = textNew;
	  } else {
	    // Spaces, punctuation and other characters are not mapped, so the edit is undone and
	    // textOld kept.
	    restoreText(s, JSNativeActivity.textOld);
	  }
	  return;
	} // onTextChanged
}
