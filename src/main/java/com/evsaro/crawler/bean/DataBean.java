package com.evsaro.crawler.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One value a rule extracted: the rule's name and the value.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataBean {
	private String name;
	private String value;
}
