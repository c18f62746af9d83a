/*
 * Holds the parsed server configuration as public fields. The only behaviour is in the getters,
 * setters and needVip of the nested sound scene, and the nested link holder only groups URLs.
 */
package com.galmenex.http.entity;

import com.galmenex.http.entity.base.VerData;

import java.util.List;

/**
 * The server's configuration: switches (1 on, -1 off), links, the test phone, and versioned
 * lists (knock sounds, play ways, hidden items) that the app caches by version.
 */
public class ConfigureEntity {
    /**
     * Readers in this document treat appUpdateSwitch and offeringDevEnable as on only when they
     * equal 1.
     */
    public int appUpdateSwitch;
    public int offeringDevEnable;
    public int motetEnable;
    public String testPhone;
    public ExtUrls extUrls;
    /**
     * Each versioned list pairs its data with a ver, and the wrapper's data may be null.
     */
    public VerData<List<KnockSound>> knockSounds;
    public VerData<List<StrategyFish>> strategies;
    public VerData<HideEntity> hide;
    public List<SoundScene> soundScenes;

    public static class ExtUrls {
        public String appMarket;
        public String memberCenter;
        public String strategyGuide;
        public String offeringDev;
    }

    /** A breathing sound scene; a member-only one has vip 1. */
    public static class SoundScene {
        public int id;
        public String name;
        public String imgUrl;
        public String url;
        public int vip;
        public int downloadId;
        public int positionInList;
        /**
         * These three are reachable only through the accessors below. selected is a boxed Boolean
         * and starts null.
         */
        private String filePath;
        private int fileState;
        private Boolean selected;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getImgUrl() { return imgUrl; }
        public String getFilePath() { return filePath; }
        public void setFilePath(String filePath) { this.filePath = filePath; }
        public int getFileState() { return fileState; }
        public void setFileState(int fileState) { this.fileState = fileState; }
        public Boolean getSelected() { return selected; }
        public void setSelected(Boolean selected) { this.selected = selected; }
        /**
         * Only vip equal to 1 marks a member scene; 0 and every other value do not.
         */
        public boolean needVip() { return vip == 1; }
        public int getPositionInList() { return positionInList; }
    }
}
