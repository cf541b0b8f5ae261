/*
 * Lists the business error codes that go with a response status, each constant holding a negative
 * integer code and a message text. Only the code is exposed through a getter; the message is
 * stored but not readable from outside. Codes are not unique: ERROR_PREREQUISITE and
 * ERROR_HID_FAIL both use -14, and no constant has -31, so mapping a numeric status back to one
 * constant is ambiguous for -14.
 */
package com.dorlenia.android.webservice;

/**
 *
 * 错误代码，结合响应参数状态码status进行判断
 */
@SuppressWarnings("unused")
public enum ErrorCode {
	/**
	 * 相同登录名账号已存在
	 */
	ERROR_DUPLICATE_LOGIN_ID(-1, "相同登录名账号已存在"),

	/**
	 * 根据条件查询不到用户信息
	 */
	ERROR_LOOKING_UP_USER_FAILURE(-2, "没有相匹配的用户信息"),

	/**
	 * 传入参数无效
	 */
	ERROR_ILLEGAL_PARAMETER(-3, "传入参数无效"),

	/**
	 * 没有数据返回
	 */
	ERROR_NO_DATA_FROM_STORAGE(-4, "没有数据返回"),

	/**
	 * 无效的访问令牌
	 */
	ERROR_INVALID_ACCESS_TOKEN(-5, "invalid verification code"),

	/**
	 * 执行更新语句的更新参数对应的值找不到
	 */
	ERROR_UPDATE_ID_NOT_FOUND(-6, "满足操作条件的ID不存在"),

	/**
	 * 已存在重复数值属性的对象
	 */
	ERROR_DUPLICATE_KEY(-7, "已存在重复数值属性的对象，更新中断"),

	/**
	 * 登录用户与学校或班级的任课老师不相符
	 */
	ERROR_TEACHER_NOT_IN_SCHOOL_TEAM(-8, "登录用户与学校或班级的任课老师不相符"),

	/**
	 * 登录教师用户与学校不相符
	 */
	ERROR_TEACHER_SCHOOL_NOT_MATCH(-9, "登录教师用户与学校不相符"),

	/**
	 * issue ticket error
	 */
	ERROR_ISSUE_TICKET(-10, "issue ticket error"),

	/**
	 * 相同用户昵称已存在
	 */
	ERROR_DUPLICATE_NICK_NAME(-11, "相同用户昵称已存在"),

	/**
	 * 无效的id
	 */
	ERROR_INVALID_ID(-12, "无效的id"),

	/**
	 * 未知的业务错误
	 */
	ERROR_UNKNOWN(-13,"未知的业务错误"),

	/**
	 * 执行本操作的条件尚未满足
	 */
	ERROR_PREREQUISITE(-14, "执行本操作的条件尚未满足"),

	/**
	 * 验证码错误
	 */
	ERROR_HID_FAIL(-14,"验证码错误"),

	/**
	 * 班级与学校不符
	 */
	ERROR_SCHOOL_TEAM_NOT_MATCH(-15,"班级与学校不符"),

	/**
	 * 该用户不能操作
	 */
	ERROR_PERMISSION_NOT_ALLOWED(-16, "该用户不能操作"),

	/**
	 * 登录教师用户与学生ID不属同一学校
	 */
	ERROR_TEACHER_STUDENT_NOT_SAME_SCHOOL(-17, "登录教师用户与学生ID不属同一学校"),

	/**
	 * 登录教师用户和班级不属同一学校
	 */
	ERROR_TEACHER_TEAM_NOT_SAME_SCHOOL(-18, "登录教师用户和班级不属同一学校"),

	/**
	 * 满足操作条件的ID无法界定
	 */
	ERROR_UPDATE_ID_UNABLE_ADDRESS(-19, "满足操作条件的ID无法界定"),

	/**
	 * 由于本操作存在大量记录删除，为防止误操作，请先使用其它操作，以使本操作满足条件
	 */
	ERROR_BATCH_DELETE_FORBIDDEN(-20, "由于本操作存在大量记录删除，为防止误操作，请先使用其它操作，以使本操作满足条件"),

	/**
	 * 存储文件错误
	 */
	ERROR_STORAGE_FILE_WRITE_ERROR(-21, "存储文件错误"),

	/**
	 * 服务API失败
	 */
	ERROR_SERVICE_API(-22, "服务API失败"),

	/**
	 * 需要自动填写的ID未能查询到
	 */
	ERROR_AUTO_LOOKUP_FAILURE(-23, "需要自动填写的ID未能查询到"),

	/**
	 * 数据存储失败
	 */
	ERROR_DATA_OPERATION(-24,"数据存储失败"),

	/**
	 * 额度超限
	 */
	ERROR_EXCEEDS_CREDITS(-25, "额度超限"),

	/**
	 * 无效的对象名称
	 */
	ERROR_INVALID_OBJECT_NAME(-26,"无效的对象名称"),

	/**
	 * 登录学生与学校或班级不相符
	 */
	ERROR_STUDENT_NOT_IN_SCHOOL_OR_TEAM(-27,"登录学生与学校或班级不相符"),

	/**
	 * 登录用户与学校不相符
	 */
	ERROR_SCHOOL_USER_NOT_MATCH(-28,"登录用户与学校不相符"),

	/**
	 * 登录学生不能读取数据
	 */
	ERROR_STUDENT_READING(-29, "登录学生不能读取数据"),

	/**
	 * 登录用户不能写入答题数据
	 */
	ERROR_EXAM_OR_SURVEY_WRITING(-30, "登录用户不能写入答题数据"),

	/**
	 * 批量结果中存在错误
	 */
	ERROR_IN_BATCH_RESULT(-32,"批量结果中存在错误")
	;

	/**
	 * Negative value compared against the status returned by the service; for example
	 * ERROR_INVALID_ACCESS_TOKEN holds -5.
	 */
	private int code;
	/**
	 * Message text for the code, set once by the constructor and read by nothing in this enum.
	 */
	private String message;

	private ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Callers match a server status against constants through this value; for -14 two constants
	 * match, so the first one found in values order depends on declaration order.
	 */
	public int getCode() {
		return this.code;
	}
}
