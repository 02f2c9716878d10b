package cn.com.mirarex.dao;

import cn.com.mirarex.model.DocXml;

import java.io.InputStream;
import java.util.List;

/**
 * XML解析器接口
 * 
 * 
 */
public interface XmlParser {

	/**
	 * 解析xml文件,返回文档对象列表
	 * 
	 * @param is
	 *            XML文件输入流
	 * @return List<DocXml> 文档对象列表
	 * @throws Exception 
	 */
	public List<DocXml> parse(InputStream is) throws Exception;

	/**
	 * 序列化xml文件
	 * 
	 * @param document
	 *            包含xml文件内容的列表
	 * @return 序列化后的xml文件文本信息（String）
	 * @throws Exception 
	 */
	public String serialize(List<DocXml> document) throws Exception;
}
