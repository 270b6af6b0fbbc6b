/*
 * Looks up each of the code-input screen's widgets by id in a given root view and stores them in
 * the activity's fields. When only the activity is passed, the root is the window's decor view. A
 * lookup fails if a view is missing or has the wrong type. unbind() clears those fields and the
 * stored target, and a second call throws IllegalStateException.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

public class CodeInputActivity_ViewBinding implements Unbinder {
  private CodeInputActivity target;

  public CodeInputActivity_ViewBinding(CodeInputActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the layout set as content
    // view are found.
    this(target, target.getWindow().getDecorView());
  }

  public CodeInputActivity_ViewBinding(CodeInputActivity target, View source) {
    this.target = target;

    target.code_input1 = Utils.findRequiredViewAsType(source, R.id.code_input1, "field 'code_input1'", EditText.class);
    target.code_input2 = Utils.findRequiredViewAsType(source, R.id.code_input2, "field 'code_input2'", EditText.class);
    target.code_input3 = Utils.findRequiredViewAsType(source, R.id.code_input3, "field 'code_input3'", EditText.class);
    target.code_input4 = Utils.findRequiredViewAsType(source, R.id.code_input4, "field 'code_input4'", EditText.class);
    target.code_input5 = Utils.findRequiredViewAsType(source, R.id.code_input5, "field 'code_input5'", EditText.class);
    target.code_input6 = Utils.findRequiredViewAsType(source, R.id.code_input6, "field 'code_input6'", EditText.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.getCode_again = Utils.findRequiredViewAsType(source, R.id.getCode_again, "field 'getCode_again'", TextView.class);
    // The login_logo field is bound to the view whose id is code_logo.
    target.login_logo = Utils.findRequiredViewAsType(source, R.id.code_logo, "field 'login_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CodeInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind() hit the check above.
    this.target = null;

    target.code_input1 = null;
    target.code_input2 = null;
    target.code_input3 = null;
    target.code_input4 = null;
    target.code_input5 = null;
    target.code_input6 = null;
    target.phone_tv = null;
    target.getCode_again = null;
    target.login_logo = null;
  }
}
