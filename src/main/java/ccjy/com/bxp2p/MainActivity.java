/*
 * Shows one of three fragments in the content container, chosen by tab button. A button id and its
 * fragment share an index in two parallel arrays, and a click replaces the shown fragment with the
 * one at the clicked index.
 */
package ccjy.com.bxp2p;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ccjy.com.bxp2p.fragment.AccountFragment;
import ccjy.com.bxp2p.fragment.InvestFragment;
import ccjy.com.bxp2p.fragment.MoreFragment;

//主页: 投资、我的账户、更多 三个标签
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private int[] tabs = {R.id.tab_invest, R.id.tab_account, R.id.tab_more};
    private Fragment[] fragments = {new InvestFragment(), new AccountFragment(), new MoreFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
        // On recreation the fragment manager restores the shown fragment itself, so only a first
        // start shows the invest tab.
        if (savedInstanceState == null) {
            show(0);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v.getId()) {
                show(i);
            }
        }
    }

    private void show(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragments[index]).commit();
    }
}
