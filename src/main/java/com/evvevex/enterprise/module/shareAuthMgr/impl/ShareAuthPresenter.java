/*
 * Holds the staff that a folder is shared with and makes the server calls for MemberInfoActivity,
 * reporting every outcome through MemberInfoView. The members list is the state all the methods
 * share. loadShareInfo replaces it from the server response, and handleMemberResult merges picker
 * results into it while skipping duplicate ids. removeMember drops one entry by position, and
 * submitShareInfo sends what the list currently holds.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.content.Context;
import android.content.Intent;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.module.shareAuthMgr.view.MemberInfoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAuthPresenter {
    private Context context;
    private MemberInfoView view;
    private ShareAuthRequester request;
    /**
     * Its order must match the tags the view shows, because removeMember works by index.
     */
    private List<IAccountBean> members = new ArrayList<IAccountBean>();

    public ShareAuthPresenter(Context context, MemberInfoView view) {
        this.context = context;
        this.view = view;
        request = new ShareAuthRequester();
    }

    /**
     * Builds {"staffs": [{"staff_id": id, "staff_auth": "a"}, ...]}, giving every member the same
     * auth value. An empty list still sends an empty staffs array.
     */
    public void submitShareInfo(final boolean shareMode, final CloudFileBean folder) {
        JSONObject staffs = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for(IAccountBean acc: members) {
                JSONObject object = new JSONObject();
                object.put("staff_id", acc.getId());
                object.put("staff_auth", "a");
                array.put(object);
            }
            staffs.put("staffs", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setFileAuth(context, folder, shareMode, staffs, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                view.submitShareInfoResult(errorCode);
            }

            @Override
            public void onError(int errorCode) {
                // A failed request reports through the same view callback as a server result, so
                // the view handles both in one place.
                view.submitShareInfoResult(errorCode);
            }
        }));
    }

    public void loadShareInfo(String path) {
        request.getShareFileRelation(context, path, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                // The parsed list replaces the local list whatever the errorCode is.
                members = JsonBeanConverter.parseAccountMembers(response);
                view.loadShareInfo(errorCode, members);
            }

            @Override
            public void onError(int errorCode) {
                // On failure the view gets null, and the local members list keeps its previous
                // contents.
                view.loadShareInfo(errorCode, null);
            }
        }));
    }

    public void handleMemberResult(int requestCode, Intent data) {
        // Results under any other request code are ignored.
        if(requestCode == MemberInfoActivity.REQUEST_CODE) {
           addMembers(data.<IAccountBean>getParcelableArrayListExtra(SelectShareMemberSortByGroupActivity.MEMBER));
        }
    }

    public void removeMember(int position) {
        // The position must be inside the list, or List.remove throws IndexOutOfBoundsException;
        // callers pass tag indexes that share this list's order.
        members.remove(position);
    }

    public boolean isMemberListEmpty() {
        return Validator.isEmptyCollection(members);
    }

    // 将新添加的成员中每个对象是否已经存在members中，放入members中
    private void addMembers(List<IAccountBean> newMembers) {
        // Example: with members having ids [1, 2] and picked ids [2, 3], only 3 is added, giving
        // [1, 2, 3]; existing entries keep their order.
        List<IAccountBean> addMembers = new ArrayList<IAccountBean>();
        for (IAccountBean newMem : newMembers) {
            // Only ids are compared, so an entry with an id already in the list is skipped even if
            // its other fields differ.
            if (!containsMember(members, newMem)) {
                addMembers.add(newMem);
            }
        }
        members.addAll(addMembers);
        // The view gets the whole merged list, not just the additions, and redraws every tag from
        // it.
        view.setTagView(members);

    }

    // 判断列表是否已经包含某个成员
    private boolean containsMember(List<IAccountBean> members, IAccountBean member) {
        for (IAccountBean mem : members) {
            // Scans linearly and stops at the first matching id.
            if (member.getId() == mem.getId()) {
                return true;
            }
        }
        return false;
    }
}
