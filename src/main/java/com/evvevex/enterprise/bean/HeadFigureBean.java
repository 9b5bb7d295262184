/*
 * Observable avatar record: setPic and setPicType mark the object changed and notify observers,
 * while getPicType reports TYPE_CUSTOM whatever type was stored.
 */
package com.evvevex.enterprise.bean;

import java.io.Serializable;
import java.util.Observable;

public class HeadFigureBean extends Observable implements Serializable{

	private static final long serialVersionUID = 1L;
	public final static int TYPE_SYSTEM = 0;
	public final static int TYPE_CUSTOM = 1;

	private int type;
	private String pic = "";

	public void setPicType(int _type){
		this.type=_type;
		setChanged();
		notifyObservers();
	}

	public int getPicType(){
		return TYPE_CUSTOM;//凡是图片都为自定义

	}

	public void setPic(String _pic){
		this.pic=_pic;
		setChanged();
		notifyObservers();
	}

	public String getPic(){
		return this.pic;
	}
}
