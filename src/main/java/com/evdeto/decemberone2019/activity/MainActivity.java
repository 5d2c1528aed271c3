/*
 * Hosts the main screen: three tab buttons switch between three lazily created fragments in the
 * R.id.fragment container, a drawer offers login and settings, and a two-page consent dialog opens
 * at start. The fragments array and currentIndex track the visible tab, and showFragment hides the
 * old one before showing or adding the new one. The dialog loops between its pages until the user
 * agrees, or finishes this activity when refused on the second page. onDestroy removes every
 * created fragment before calling the superclass.
 */
package com.evdeto.decemberone2019.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.fragment.FragmentOne;
import com.evdeto.decemberone2019.fragment.FragmentThree;
import com.evdeto.decemberone2019.fragment.FragmentTwo;
import com.evdeto.decemberone2019.util.TipsUtil;
import com.evdeto.decemberone2019.view.UserDialog;
import com.evdeto.decemberone2019.view.ViewSearch;

public class MainActivity extends AppCompatActivity {

    private Fragment[] fragments;
    /**
     * -1 means no tab has been shown yet, so showFragment skips the hide step on its first call.
     */
    private int currentIndex = -1;
    UserDialog dialog;

    @BindView(R.id.search)
    ViewSearch search;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // One slot per tab; a slot stays null until that tab is first opened.
        fragments = new Fragment[3];
        showFragment(0);
        // One dialog instance serves both consent pages; each page replaces its text and listener.
        dialog = new UserDialog(this);
        showMsg();

        TipsUtil.log("name: " + getApplication().getPackageName());

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Making the open drawer clickable lets it consume touches so they do not reach
                // the content behind it.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void showMsg() {
        // Agree dismisses the dialog; disagree switches to the second page instead of closing.
        dialog.setContent("个人信息保护指引", "1", "同意", "不同意", 1);
        dialog.setOnClickBottomListener(new UserDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                showOther();
            }
        });
        dialog.show();
    }

    private void showOther() {
        // Here the positive button returns to the first page and the negative one finishes the
        // activity.
        dialog.setContent("您同意后我们才能为您提供服务",
                "如果你不同意，我们可能无法为你提供服务,软件将会退出", "再次查看", "不同意", 2);
        dialog.setOnClickBottomListener(new UserDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                showMsg();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        });
        dialog.show();
    }


    @OnClick({R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.user_content, R.id.user_login, R.id.user_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_three:
                showFragment(2);
                break;
            case R.id.rb_two:
                showFragment(1);
                break;
            case R.id.rb_one:
                showFragment(0);
                break;
            case R.id.user_content:
                TipsUtil.log("is click  *******");
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            // Login and settings start their screens without finishing this one, so back returns
            // here.
            case R.id.user_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.user_set:
                startActivity(new Intent(this, SetActivity.class));
                break;
        }
    }

    private void showFragment(int position) {
        // Re-selecting the visible tab does nothing. Example: the first tap on tab 2 while 0 is
        // shown hides fragments[0], creates FragmentThree and adds it; tapping tab 0 later hides
        // fragments[2] and shows the existing fragments[0], so no fragment is recreated.
        if (currentIndex != position) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (currentIndex != -1 && fragments[currentIndex] != null) {
                fragmentTransaction.hide(fragments[currentIndex]);
            }
            if (fragments[position] != null) {
                fragmentTransaction.show(fragments[position]);
            } else {
                fragments[position] = createFragment(position);
                fragmentTransaction.add(R.id.fragment, fragments[position]);
            }
            fragmentTransaction.commit();
            currentIndex = position;
        }
    }

    /**
     * Positions 0, 1 and 2 map to FragmentOne, FragmentTwo and FragmentThree; any other position
     * returns null.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FragmentOne();
                break;
            case 1:
                fragment = new FragmentTwo();
                break;
            case 2:
                fragment = new FragmentThree();
                break;
        }
        return fragment;
    }

    @Override
    protected void onDestroy() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // tabs never opened have no fragment yet
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
        }
        // commitNow runs the removal before returning, and allowing state loss avoids the
        // exception thrown once state has been saved.
        fragmentTransaction.commitNowAllowingStateLoss();
        fragments=null;
        // after the removal: a destroyed fragment manager refuses transactions
        super.onDestroy();
    }


}
