/*
 * Holds one account group (id, name, a mode value, an auth string and its member list) and carries
 * it across Android Parcels. The fields are written first and the members follow as a typed list,
 * which the private constructor reads back in the same order.
 */
package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AccountGroupBean extends IAccountBean {
	
    private String auth;
    public int groupId = 0;
    
    public String groupName = "";
    
    public int chickMode = 1003;
    
	public List<AccountMemberBean> members;

	
	@Override
	public String getAuth() {
		return auth;
	}
	@Override
	public void setAuth(String auth) {
		this.auth = auth;
	}
    public AccountGroupBean() {
    
    }	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. The members list is created
	 * fresh here because readTypedList fills an existing list.
	 */
	private AccountGroupBean(Parcel in){
		groupId = in.readInt();
		chickMode = in.readInt();
		auth = in.readString();
		groupName = in.readString();
		
		members = new ArrayList<AccountMemberBean>();
		in.readTypedList(members, AccountMemberBean.CREATOR);
	}
	
	@Override
	public void setId(int id) {
		groupId = id;		
	}
	
	@Override
	public int getId() {
		return groupId;
	}

	@Override
	public void setName(String name) {
		groupName = name;
		
	}
	@Override
	public String getName() {
		return groupName;
	}
	
	public void setGroupChickMode(int mode) {
		chickMode = mode;
	}
	
	public int getGroupChickMode() {
		return chickMode;
	}
	
	/**
	 * Appends to the current list. The no-argument constructor leaves members null, so a list must
	 * be set first.
	 */
	public void setMember(AccountMemberBean member) {
		members.add(member);
	}
	
	public List<AccountMemberBean> getMemberList() {
		return members;
	}

	/**
	 * The previous list is emptied before the reference is swapped, so anyone still holding that
	 * list sees it empty.
	 */
	public void setMemberList(List<AccountMemberBean> memberList) {
		if(members != null){
			members.clear();
		}
		members = memberList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(groupId);
		out.writeInt(chickMode);
		out.writeString(auth);
		out.writeString(groupName);
		
		out.writeTypedList(members);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
        public AccountGroupBean createFromParcel(Parcel in) { 
            return new AccountGroupBean(in); 
        } 

        public AccountGroupBean[] newArray(int size) { 
            return new AccountGroupBean[size]; 
        } 
    }; 
   
	
}
