// Stand-in for MusicLibrary (com.lzx.musiclibrary.aidl.model): one song to play.
package com.lzx.musiclibrary.aidl.model;

/**
 * Keeps only four strings and is not Parcelable, unlike MusicLibrary's SongInfo, which is passed
 * over AIDL and holds many more song fields.
 */
public class SongInfo {
    private String songId;
    private String songName;
    private String songUrl;
    private String songCover;

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }
}
