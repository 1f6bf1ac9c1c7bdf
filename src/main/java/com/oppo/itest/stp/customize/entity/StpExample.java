/*
 * Serializable record of an id, a name and a description; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.oppo.itest.stp.customize.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class StpExample implements Serializable{
	private static final long serialVersionUID = 7624722736891107479L;

	private Long id;

    private String name;

    private String des;
}
