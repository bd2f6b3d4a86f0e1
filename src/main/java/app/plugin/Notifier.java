/*
 * Reads notice templates from the application settings and sends mail through JavaMail. findById
 * builds a template from notice.<id>.receivers and notice.<id>.template and returns null when
 * there are no receivers. send builds a session from mail.smtp.host and mail.smtp.port on each
 * call, addresses the message, attaches files when given and hands it to Transport. Every failure
 * is logged, not thrown, so callers cannot tell whether the mail went out.
 */
package app.plugin;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 通知模板 (设置 notice.&lt;id&gt;.*) 和邮件发送 (设置 mail.*).
 */
public class Notifier {
	private AppContext context;

	public Notifier(AppContext context) {
		this.context = context;
	}

	public NoticeTemplate findById(Long id) {
		if (id == null) {
			return null;
		}
		AppConfig config = context.getAppConfig();
		String receivers = config.get("notice." + id + ".receivers");
		// Receivers decide whether a template exists: template text alone still gives null.
		if (receivers == null) {
			return null;
		}
		return new NoticeTemplate(receivers, config.get("notice." + id + ".template"));
	}

	/**
	 * Mails content; from null = the setting mail.from, cc and attachments may be null. A failure is logged.
	 */
	public void send(String content, String title, String from, String cc, String[] to, List<File> attachments) {
		AppConfig config = context.getAppConfig();
		Properties props = new Properties();
		String host = config.get("mail.smtp.host");
		// Falls back to localhost and port 25 when the settings are unset.
		props.put("mail.smtp.host", host != null ? host : "localhost");
		props.put("mail.smtp.port", String.valueOf(config.getInt("mail.smtp.port", 25)));
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(from != null ? from : config.get("mail.from")));
			// Each address is trimmed, so parts split from "a@x; b@y" still parse; a null array
			// throws inside the try and is only logged.
			for (String receiver : to) {
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(receiver.trim()));
			}
			if (cc != null) {
				// cc is one address-list string parsed by InternetAddress.parse, unlike to, which
				// is already split.
				message.addRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
			}
			message.setSubject(title, "UTF-8");
			message.setSentDate(new Date());
			// Without attachments the body is plain UTF-8 text; with them, the text is the first
			// multipart part, followed by one part per file.
			if (attachments == null || attachments.isEmpty()) {
				message.setText(content, "UTF-8");
			} else {
				Multipart multipart = new MimeMultipart();
				MimeBodyPart text = new MimeBodyPart();
				text.setText(content, "UTF-8");
				multipart.addBodyPart(text);
				for (File file : attachments) {
					MimeBodyPart part = new MimeBodyPart();
					part.attachFile(file);
					multipart.addBodyPart(part);
				}
				message.setContent(multipart);
			}
			Transport.send(message);
		} catch (Exception e) {
			AppLog.error(e);
		}
	}
}
