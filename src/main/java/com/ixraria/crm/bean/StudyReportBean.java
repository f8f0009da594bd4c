/*
 * Holds one user's study progress for a subject and an exam season, as pairs of total and progress
 * counts for media (plus downloads), chapters (plus right answers), past exams and simulations.
 * All members are plain accessors with no calculation. The class is Serializable and declares no
 * serialVersionUID, so the runtime derives one from the class structure. Adding, removing or
 * retyping a field therefore makes earlier serialized forms fail to load with
 * InvalidClassException.
 */
package com.ixraria.crm.bean;

import java.io.Serializable;

public class StudyReportBean implements Serializable {

    private int examSeasonId;
    private int subjectId;
    private int userId;
    /**
     * Nothing enforces progress not exceeding total. A percentage such as mediaStudyNum 30 of
     * mediaTotalNum 120 (25%) must be computed by the caller, who must also guard against a total
     * of 0 to avoid division by zero.
     */
    private int mediaTotalNum;
    private int mediaDownloadNum;
    private int mediaStudyNum;
    private int chapterStudy;
    /**
     * chapterRight sits beside chapterStudy and chapterTotal without any derived rate. For
     * example, 18 right out of 24 studied (75%) is left for the caller to work out.
     */
    private int chapterRight;
    private int chapterTotal;
    private int oldExamTotal;
    private int oldExamStudy;
    private int simulationTotal;
    private int simulationStudy;

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    /**
     * seasonName is the only String field and starts null, while every int field reads 0 until
     * set.
     */
    private String seasonName;
    public int getExamSeasonId() {
        return examSeasonId;
    }

    public void setExamSeasonId(int examSeasonId) {
        this.examSeasonId = examSeasonId;
    }

    public int getMediaTotalNum() {
        return mediaTotalNum;
    }

    public void setMediaTotalNum(int mediaTotalNum) {
        this.mediaTotalNum = mediaTotalNum;
    }

    public int getMediaStudyNum() {
        return mediaStudyNum;
    }

    public void setMediaStudyNum(int mediaStudyNum) {
        this.mediaStudyNum = mediaStudyNum;
    }

    public int getChapterStudy() {
        return chapterStudy;
    }

    public void setChapterStudy(int chapterStudy) {
        this.chapterStudy = chapterStudy;
    }

    public int getChapterRight() {
        return chapterRight;
    }

    public void setChapterRight(int chapterRight) {
        this.chapterRight = chapterRight;
    }

    public int getChapterTotal() {
        return chapterTotal;
    }

    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    public int getOldExamTotal() {
        return oldExamTotal;
    }

    public void setOldExamTotal(int oldExamTotal) {
        this.oldExamTotal = oldExamTotal;
    }

    public int getOldExamStudy() {
        return oldExamStudy;
    }

    public void setOldExamStudy(int oldExamStudy) {
        this.oldExamStudy = oldExamStudy;
    }

    public int getSimulationTotal() {
        return simulationTotal;
    }

    public void setSimulationTotal(int simulationTotal) {
        this.simulationTotal = simulationTotal;
    }

    public int getSimulationStudy() {
        return simulationStudy;
    }

    public void setSimulationStudy(int simulationStudy) {
        this.simulationStudy = simulationStudy;
    }

    public int getMediaDownloadNum() {
        return mediaDownloadNum;
    }

    public void setMediaDownloadNum(int mediaDownloadNum) {
        this.mediaDownloadNum = mediaDownloadNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }


}
