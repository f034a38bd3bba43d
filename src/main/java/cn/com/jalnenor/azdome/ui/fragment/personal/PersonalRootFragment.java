/*
 * Hosts the personal section: the root fragment inflates a container layout and places one
 * PersonalFragment into it as its root child during initView.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.personal.child.PersonalFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.blackview.dashmate.R;

public class PersonalRootFragment extends BaseCompatFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The lookup stops a recreated root from loading a second PersonalFragment when one is
        // already attached as a child.
        if(findChildFragment(PersonalFragment.class) == null){
            loadRootFragment(R.id.fl_container,PersonalFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

}
