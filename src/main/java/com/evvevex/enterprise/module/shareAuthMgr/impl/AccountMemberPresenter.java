/*
 * Fetches the staff directory after making sure the user is logged in, and hands it to one of two
 * kinds of screen. Each constructor stores only one view, so the other view field stays null. The
 * result callbacks check for null, so calling the load method that matches the other view just
 * drops the response. Both load methods follow the same chain: ensureLogin, then getAllStaffs,
 * then parse the JSON. loadGroups parses it into department groups and loadMembers into plain
 * staff entries before handing the list to the stored view. Login failures and request errors make
 * no call on either view.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.content.Context;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.module.shareAuthMgr.view.GroupView;
import com.evvevex.enterprise.module.shareAuthMgr.view.MemberListView;

import org.json.JSONObject;

public class AccountMemberPresenter {
    private Context context;
    private GroupView groupView;
    private MemberListView memberView;
    /**
     * Created once in either constructor and reused for every load this presenter makes.
     */
    private ShareAuthRequester request;

    public AccountMemberPresenter(Context context, GroupView groupView) {
        this.groupView = groupView;
        this.context = context;
        request = new ShareAuthRequester();
    }

    public AccountMemberPresenter(Context context, MemberListView memberView) {
        this.memberView = memberView;
        this.context = context;
        request = new ShareAuthRequester();
    }

    public void loadGroups() {
        LoginManager.getInstance().ensureLogin(context, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                // The request is sent only from the login success callback, so no staff query goes
                // out without a confirmed login.
                request.getAllStaffs(context, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        if (groupView != null) {
                            // The response is parsed as department groups, the list shape
                            // GroupView takes.
                            groupView.loadAccountMemberList(JsonBeanConverter.parseDepartments(response));

                        }
                    }
                    @Override
                    public void onError(int errorCode) {

                    }
                }));

            }

            @Override
            public void onFailure(int errorCode) {

            }
        });

    }

    public void loadMembers() {
        LoginManager.getInstance().ensureLogin(context, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                // This is the same server call as in loadGroups; only the parsing of the response
                // differs.
                request.getAllStaffs(context, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        if (memberView != null) {
                            // Each entry in this list is a staff member rather than a department
                            // group, as MemberListView expects.
                            memberView.loadAccountMemberList(JsonBeanConverter.parseDepartmentStaffs(response));

                        }
                    }
                    @Override
                    public void onError(int errorCode) {

                    }
                }));

            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }
}
