/*
 * Carries one mail message as twelve strings: ids for the mail, member, fromId and toId, its type,
 * source and status, date, subject, body, and the name and path of an attached file. It implements
 * Serializable so the whole message can travel as one object, and each field is read and written
 * by a plain getter and setter.
 */
package com.fenneren.rimsapp.model;

import java.io.Serializable;

public class MailsData implements Serializable {

    /**
     * Nothing here is checked, so an unset attachment path or file name reads back as null rather
     * than an empty string, and callers must test for that.
     */
    private String mailId, memberId, toId, mailType, attachedFilePath, fileName, mailDate, mailStatus,
            subject, mailBody, fromId, mailSource;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMailBody() {
        return mailBody;
    }

    public void setMailBody(String mailBody) {
        this.mailBody = mailBody;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getMailType() {
        return mailType;
    }

    public void setMailType(String mailType) {
        this.mailType = mailType;
    }

    /**
     * The path is held as given; no file is opened or checked here.
     */
    public String getAttachedFilePath() {
        return attachedFilePath;
    }

    public void setAttachedFilePath(String attachedFilePath) {
        this.attachedFilePath = attachedFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMailDate() {
        return mailDate;
    }

    public void setMailDate(String mailDate) {
        this.mailDate = mailDate;
    }

    public String getMailStatus() {
        return mailStatus;
    }

    public void setMailStatus(String mailStatus) {
        this.mailStatus = mailStatus;
    }

    public String getMailSource() {
        return mailSource;
    }

    public void setMailSource(String mailSource) {
        this.mailSource = mailSource;
    }
}
