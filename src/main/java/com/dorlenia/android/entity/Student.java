/*
 * A data holder for a student, extending User and implementing Actor and ICodeMessage. It adds
 * enrolment and finishing data; pause, quit and transfer details; guardian and home data; and
 * lists of attendance, event, exam, morality-comment, history and team records. Three record types
 * nested below extend SchoolRecord, so each carries an inherited date, grade id, year and semester
 * on top of its own fields. Every accessor reads or writes a single field with no check, copy or
 * derived value. Lists and Team objects are shared by reference with the caller.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.Actor;
import com.dorlenia.android.entity.base.ICodeMessage;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Every field Student declares is an object type, so under NON_NULL an unset field is left out of
 * the JSON rather than written as 0 or false.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Student extends User implements Actor,ICodeMessage {
	private String address;

	private String addressZip;

	private List<AttendanceSummary> attendanceSummary;

	private String birthPlace;

	private String comment;

	/**
	 * These are plain ids. Nothing here checks that they agree with primaryTeam or with the
	 * entries in teams.
	 */
	private Long currentGradeId;

	private Long currentTeamId;

	/**
	 * The enrolment, finishing, resumption and youth-league dates are independent. No order
	 * between them is enforced, so dateFinished may be earlier than dateEnrolled.
	 */
	private Date dateEnrolled;

	private Date dateFinished;

	private Date dateResumed;

	private Date dateYouthLeague;

	private String enrollType;

	/**
	 * The year and semester are Integer, so null means not set, unlike the int fields of
	 * SchoolRecord, which read 0 when unset.
	 */
	private Integer enrolledSchoolYear;

	private Integer enrolledSemester;
	private List<EventRecord> events;

	private List<ExamRecord> examRecords;

	private List<FamilyMember> familyMembers;

	/**
	 * This group mirrors the enrolled fields for the end of study. finishedGradeId is a bare Long
	 * id, not a grade object.
	 */
	private Long finishedGradeId;

	private String finishedMajors;

	private Integer finishedSchoolYear;

	private Integer finishedSemester;

	private Long gradeStageId;

	private String guardianName;

	/**
	 * guardianName and guardianUserId are stored separately, and setting one never updates the
	 * other.
	 */
	private Long guardianUserId;

	private List<StudentHistoryEvent> historyEvents;

	private String homePhone;

	private String hukouType;

	/**
	 * Holds CommentRecord entries, the nested type defined at the end of this class.
	 */
	private List<CommentRecord> moralityRecords;

	private String nationality;

	private String placeYouthLeague;

	private String policeStation;

	/**
	 * The id and name of the previous school sit side by side, and nothing keeps them consistent.
	 */
	private Long previousSchoolId;
	private String previousSchoolName;

	/**
	 * A full Team object kept apart from teams and currentTeamId. Nothing checks that it appears
	 * in the list or matches the id.
	 */
	private Team primaryTeam;

	private String rollNumber;

	private Long schoolId;

	/**
	 * schoolLeaveDest has no cause or date of its own. Pause, quit and transfer each get a cause,
	 * a date and a destination below.
	 */
	private String schoolLeaveDest;

	private String schoolPauseCause;

	private Date schoolPauseDate;

	private String schoolPauseDest;

	private String schoolQuitCause;

	private Date schoolQuitDate;

	private String schoolQuitDest;

	private String schoolTransferCause;

	private Date schoolTransferDate;

	private String schoolTransferDest;

	private Integer serialInTeam;
	private String socialId;
	private String socialType;
	/**
	 * state and status are two separate Integer fields. No code here relates them or limits their
	 * values.
	 */
	private Integer state;
	private Integer status;

	private String studentMobile;

	private List<Team> teams;

	public String getAddress() {
		return address;
	}

	public String getAddressZip() {
		return addressZip;
	}
	/**
	 * Returns the stored list itself, so a caller that adds to it changes this Student. The other
	 * list getters behave the same way.
	 */
	public List<AttendanceSummary> getAttendanceSummary() {
		return attendanceSummary;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public String getComment() {
		return comment;
	}

	public Long getCurrentGradeId() {
		return currentGradeId;
	}

	public Long getCurrentTeamId() {
		return currentTeamId;
	}

	public Date getDateEnrolled() {
		return dateEnrolled;
	}

	public Date getDateFinished() {
		return dateFinished;
	}

	public Date getDateResumed() {
		return dateResumed;
	}

	public Date getDateYouthLeague() {
		return dateYouthLeague;
	}

	public String getEnrollType() {
		return enrollType;
	}

	public Integer getEnrolledSchoolYear() {
		return enrolledSchoolYear;
	}

	public Integer getEnrolledSemester() {
		return enrolledSemester;
	}
	public List<EventRecord> getEvents() {
		return events;
	}

	public List<ExamRecord> getExamRecords() {
		return examRecords;
	}

	public List<FamilyMember> getFamilyMembers() {
		return familyMembers;
	}

	public Long getFinishedGradeId() {
		return finishedGradeId;
	}

	public String getFinishedMajors() {
		return finishedMajors;
	}

	public Integer getFinishedSchoolYear() {
		return finishedSchoolYear;
	}

	public Integer getFinishedSemester() {
		return finishedSemester;
	}

	public Long getGradeStageId() {
		return gradeStageId;
	}

	public String getGuardianName() {
		return guardianName;
	}
	public Long getGuardianUserId() {
		return guardianUserId;
	}

	public List<StudentHistoryEvent> getHistoryEvents() {
		return historyEvents;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public String getHukouType() {
		return hukouType;
	}

	public List<CommentRecord> getMoralityRecords() {
		return moralityRecords;
	}

	public String getNationality() {
		return nationality;
	}

	public String getPlaceYouthLeague() {
		return placeYouthLeague;
	}

	public String getPoliceStation() {
		return policeStation;
	}

	public Long getPreviousSchoolId() {
		return previousSchoolId;
	}

    public String getPreviousSchoolName() {
        return previousSchoolName;
    }

	public Team getPrimaryTeam() {
		return primaryTeam;
	}

	public String getRollNumber() {
		return rollNumber;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public String getSchoolLeaveDest() {
		return schoolLeaveDest;
	}

	public String getSchoolPauseCause() {
		return schoolPauseCause;
	}
	
	public Date getSchoolPauseDate() {
		return schoolPauseDate;
	}

	public String getSchoolPauseDest() {
		return schoolPauseDest;
	}

	public String getSchoolQuitCause() {
		return schoolQuitCause;
	}

	public Date getSchoolQuitDate() {
		return schoolQuitDate;
	}

	public String getSchoolQuitDest() {
		return schoolQuitDest;
	}
	
	public String getSchoolTransferCause() {
		return schoolTransferCause;
	}

	public Date getSchoolTransferDate() {
		return schoolTransferDate;
	}

	public String getSchoolTransferDest() {
		return schoolTransferDest;
	}

	public Integer getSerialInTeam() {
		return serialInTeam;
	}

	public String getSocialId() {
		return socialId;
	}
	public String getSocialType() {
		return socialType;
	}
	public Integer getState() {
		return state;
	}
	public Integer getStatus() {
		return status;
	}

	public String getStudentMobile() {
		return this.studentMobile;
	}

	public List<Team> getTeams() {
		return teams;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressZip(String addressZip) {
		this.addressZip = addressZip;
	}

	public void setAttendanceSummary(List<AttendanceSummary> attendanceSummary) {
		this.attendanceSummary = attendanceSummary;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCurrentGradeId(Long currentGradeId) {
		this.currentGradeId = currentGradeId;
	}

	public void setCurrentTeamId(Long currentTeamId) {
		this.currentTeamId = currentTeamId;
	}

	public void setDateEnrolled(Date dateEnrolled) {
		this.dateEnrolled = dateEnrolled;
	}

	public void setDateFinished(Date dateFinished) {
		this.dateFinished = dateFinished;
	}
	public void setDateResumed(Date dateResumed) {
		this.dateResumed = dateResumed;
	}

	public void setDateYouthLeague(Date dateYouthLeague) {
		this.dateYouthLeague = dateYouthLeague;
	}

	public void setEnrollType(String enrollType) {
		this.enrollType = enrollType;
	}

	public void setEnrolledSchoolYear(Integer enrolledSchoolYear) {
		this.enrolledSchoolYear = enrolledSchoolYear;
	}

	public void setEnrolledSemester(Integer enrolledSemester) {
		this.enrolledSemester = enrolledSemester;
	}

	public void setEvents(List<EventRecord> events) {
		this.events = events;
	}

	public void setExamRecords(List<ExamRecord> examRecords) {
		this.examRecords = examRecords;
	}
	public void setFamilyMembers(List<FamilyMember> familyMembers) {
		this.familyMembers = familyMembers;
	}

	public void setFinishedGradeId(Long finishedGradeId) {
		this.finishedGradeId = finishedGradeId;
	}

	public void setFinishedMajors(String finishedMajors) {
		this.finishedMajors = finishedMajors;
	}

	public void setFinishedSchoolYear(Integer finishedSchoolYear) {
		this.finishedSchoolYear = finishedSchoolYear;
	}

	public void setFinishedSemester(Integer finishedSemester) {
		this.finishedSemester = finishedSemester;
	}

	public void setGradeStageId(Long gradeStageId) {
		this.gradeStageId = gradeStageId;
	}

	public void setGuardianName(String guardianName) {
		this.guardianName = guardianName;
	}

	public void setGuardianUserId(Long guardianUserId) {
		this.guardianUserId = guardianUserId;
	}

	public void setHistoryEvents(List<StudentHistoryEvent> historyEvents) {
		this.historyEvents = historyEvents;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public void setHukouType(String hukouType) {
		this.hukouType = hukouType;
	}

	public void setMoralityRecords(List<CommentRecord> moralityRecords) {
		this.moralityRecords = moralityRecords;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setPlaceYouthLeague(String placeYouthLeague) {
		this.placeYouthLeague = placeYouthLeague;
	}

	public void setPoliceStation(String policeStation) {
		this.policeStation = policeStation;
	}

	public void setPreviousSchoolId(Long previousSchoolId) {
		this.previousSchoolId = previousSchoolId;
	}

    public void setPreviousSchoolName(String previousSchoolName) {
        this.previousSchoolName = previousSchoolName;
    }

	public void setPrimaryTeam(Team primaryTeam) {
		this.primaryTeam = primaryTeam;
	}

	public void setRollNumber(String rollNumber) {
		this.rollNumber = rollNumber;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolLeaveDest(String schoolLeaveDest) {
		this.schoolLeaveDest = schoolLeaveDest;
	}

	public void setSchoolPauseCause(String schoolPauseCause) {
		this.schoolPauseCause = schoolPauseCause;
	}

	public void setSchoolPauseDate(Date schoolPauseDate) {
		this.schoolPauseDate = schoolPauseDate;
	}
	public void setSchoolPauseDest(String schoolPauseDest) {
		this.schoolPauseDest = schoolPauseDest;
	}

	public void setSchoolQuitCause(String schoolQuitCause) {
		this.schoolQuitCause = schoolQuitCause;
	}
	public void setSchoolQuitDate(Date schoolQuitDate) {
		this.schoolQuitDate = schoolQuitDate;
	}

	public void setSchoolQuitDest(String schoolQuitDest) {
		this.schoolQuitDest = schoolQuitDest;
	}
	public void setSchoolTransferCause(String schoolTransferCause) {
		this.schoolTransferCause = schoolTransferCause;
	}
	public void setSchoolTransferDate(Date schoolTransferDate) {
		this.schoolTransferDate = schoolTransferDate;
	}
	public void setSchoolTransferDest(String schoolTransferDest) {
		this.schoolTransferDest = schoolTransferDest;
	}

	public void setSerialInTeam(Integer serialInTeam) {
		this.serialInTeam = serialInTeam;
	}
	public void setSocialId(String socialId) {
		this.socialId = socialId;
	}
	public void setSocialType(String socialType) {
		this.socialType = socialType;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStudentMobile(String studentMobile) {
		this.studentMobile = studentMobile;
	}

	public void setTeams(List<Team> teams) {
		this.teams = teams;
	}

	/**
	 * An event entry that adds by, what, where and why strings, an end date, an op string and an
	 * int type to the inherited SchoolRecord fields. type defaults to 0 and is always serialised,
	 * while id is a nullable Long and is dropped when null.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	public static class EventRecord extends SchoolRecord {
		private String by;
		/**
		 * Paired with the inherited date, but nothing checks that dateTill comes after it.
		 */
		private Date dateTill;
		private Long id;
		private String op;
		private int type;
		private String what;
		private String where;
		private String why;
		public String getBy() {
			return by;
		}

		public Date getDateTill() {
			return dateTill;
		}

		public Long getId() {
			return id;
		}

		public String getOp() {
			return op;
		}
		public int getType() {
			return type;
		}
		public String getWhat() {
			return what;
		}
		public String getWhere() {
			return where;
		}
		public String getWhy() {
			return why;
		}
		public void setBy(String by) {
			this.by = by;
		}
		public void setDateTill(Date dateTill) {
			this.dateTill = dateTill;
		}
		public void setId(Long id) {
			this.id = id;
		}
		public void setOp(String op) {
			this.op = op;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setWhat(String what) {
			this.what = what;
		}
		public void setWhere(String where) {
			this.where = where;
		}
		public void setWhy(String why) {
			this.why = why;
		}
				
	}

	/**
	 * Attendance counts for one period, stored as nullable Integers. A missing count stays null
	 * and is omitted from JSON instead of being written as 0. The inherited school year and
	 * semester say which period the counts belong to.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	public static class AttendanceSummary extends SchoolRecord {
		private Integer absence;
		private Integer beEarly;
		private Integer beLate;
		private String duty;
		private Long id;
		private String op;
		private Integer personalLeave;
		private Integer sickLeave;
		public Integer getAbsence() {
			return absence;
		}

		public Integer getBeEarly() {
			return beEarly;
		}

		public Integer getBeLate() {
			return beLate;
		}

		public String getDuty() {
			return duty;
		}

		public Long getId() {
			return id;
		}

		public String getOp() {
			return op;
		}

		public Integer getPersonalLeave() {
			return personalLeave;
		}

		public Integer getSickLeave() {
			return sickLeave;
		}

		public void setAbsence(Integer absence) {
			this.absence = absence;
		}

		public void setBeEarly(Integer beEarly) {
			this.beEarly = beEarly;
		}

		public void setBeLate(Integer beLate) {
			this.beLate = beLate;
		}

		public void setDuty(String duty) {
			this.duty = duty;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public void setOp(String op) {
			this.op = op;
		}

		public void setPersonalLeave(Integer personalLeave) {
			this.personalLeave = personalLeave;
		}

		public void setSickLeave(Integer sickLeave) {
			this.sickLeave = sickLeave;
		}
		
	}

	/**
	 * A comment entry whose id is a primitive long, unlike the Long id of the other two nested
	 * records. An unset id is therefore written as 0 even under NON_NULL.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	public static class CommentRecord extends SchoolRecord {
		private String comments;
		private long id;
		private String op;
		/**
		 * teacherId and teacherName are set independently, so a name can be present without an id,
		 * or the reverse.
		 */
		private Long teacherId;
		private String teacherName;
		public String getComments() {
			return comments;
		}

		public long getId() {
			return id;
		}

		public String getOp() {
			return op;
		}

		public Long getTeacherId() {
			return teacherId;
		}

		public String getTeacherName() {
			return teacherName;
		}

		public void setComments(String comments) {
			this.comments = comments;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setOp(String op) {
			this.op = op;
		}
		public void setTeacherId(Long teacherId) {
			this.teacherId = teacherId;
		}
		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}
	}
}
