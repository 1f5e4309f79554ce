/*
 * Screen that shows the save layout without a title bar and, when onClick runs, returns the text
 * typed into editText1 to the calling activity as the data Uri of an OK result, then closes
 * itself.
 */
package ir.norlarel.censor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

public class censor_save extends Activity {
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.save);
    }
    public void onClick(View v) {
        Intent data=new Intent();
        EditText editText=findViewById(R.id.editText1);
        data.setData(Uri.parse(editText.getText().toString()));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
