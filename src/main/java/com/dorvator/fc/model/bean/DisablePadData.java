/*
 * Holds one record carried in DisablePadModel's data: an id, a student id, terminalModel and
 * terminalMac strings, a state code, and creation and update date strings. Setters store values
 * unchecked.
 */
package com.dorvator.fc.model.bean;

public class DisablePadData {
    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    public void setTerminalModel(String terminalModel) {
        this.terminalModel = terminalModel;
    }

    public void setCreDate(String creDate) {
        this.creDate = creDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getTerminalMac() {
        return terminalMac;
    }

    public String getTerminalModel() {
        return terminalModel;
    }

    public String getCreDate() {
        return creDate;
    }

    public String getUpdDate() {
        return updDate;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, which differs from the setter order, with strings
        // single-quoted.
        return "DisablePadData{" +
                "id=" + id +
                ", studentId=" + studentId +
                ", terminalModel='" + terminalModel + '\'' +
                ", terminalMac='" + terminalMac + '\'' +
                ", state=" + state +
                ", creDate='" + creDate + '\'' +
                ", updDate='" + updDate + '\'' +
                '}';
    }

    /**
     * Unset ints read as 0 and strings as null.
     */
    private int id;
    private int studentId;
    private String terminalModel;
    /**
     * terminalMac is stored as given; no format is checked.
     */
    private String terminalMac;
    private int state;
    /**
     * creDate and updDate are raw strings, not parsed or compared.
     */
    private String creDate;
    private String updDate;

}
