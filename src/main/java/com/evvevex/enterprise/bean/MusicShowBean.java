/*
 * Holds one song entry for display: file name, singer, image and music paths, a leading sort
 * character, and the checked and top flags that a list can toggle. Instances order by firstChar
 * alone through compareTo, so sorting a list groups entries by that character, and an entry whose
 * character was never set keeps '#'.
 */
package com.evvevex.enterprise.bean;

/**
 * 歌曲展示
 */
public class MusicShowBean implements Cloneable, Comparable<MusicShowBean> {
    private String filename = "";
    private String people;//演唱者
    private char firstChar = '#';
    private boolean isChecked = false;//音乐是否选中
    private boolean isTopBean = false;//是否是TopBean
    private String strBitmapPath;
    private String musicPath = "";

    @Override
    public int compareTo(MusicShowBean another) {
        char anotherChar = another.getFirstChar();
        return firstChar - anotherChar;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getStrBitmapPath() {
        return strBitmapPath;
    }

    public void setStrBitmapPath(String strBitmapPath) {
        this.strBitmapPath = strBitmapPath;
    }

    public boolean isTopBean() {
        return isTopBean;
    }

    public void setTopBean(boolean topBean) {
        isTopBean = topBean;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }
}
