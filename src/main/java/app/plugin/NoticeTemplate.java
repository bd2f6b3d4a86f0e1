/*
 * Immutable value holding a notice's receivers as one unsplit string and its template content,
 * which is null when the setting is unset.
 */
package app.plugin;

/**
 * 通知模板: 收件人 (a@x;b@y) 和内容.
 */
public class NoticeTemplate {
	private final String receivers;
	private final String templateContent;

	public NoticeTemplate(String receivers, String templateContent) {
		this.receivers = receivers;
		this.templateContent = templateContent;
	}

	public String getReceivers() {
		return receivers;
	}

	public String getTemplateContent() {
		return templateContent;
	}
}
