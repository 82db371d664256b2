<?xml version="1.0" encoding="UTF-8"?>
<!-- aapt (v1) does not know aapt2's <macro> resources (Material >= 1.9 uses ~400 of them).
     Macros are compile-time text substitutions, so replace every "@macro/NAME" value
     (text node or attribute) by the macro's body, recursively. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="utf-8"/>
  <xsl:param name="macros"/>
  <xsl:variable name="m" select="document($macros)/resources/macro"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="@*[starts-with(normalize-space(.), '@macro/')]">
    <xsl:attribute name="{name()}" namespace="{namespace-uri()}">
      <xsl:call-template name="expand"><xsl:with-param name="v" select="normalize-space(.)"/></xsl:call-template>
    </xsl:attribute>
  </xsl:template>

  <xsl:template match="text()[starts-with(normalize-space(.), '@macro/')]">
    <xsl:call-template name="expand"><xsl:with-param name="v" select="normalize-space(.)"/></xsl:call-template>
  </xsl:template>

  <xsl:template match="macro"/>

  <xsl:template name="expand">
    <xsl:param name="v"/>
    <xsl:choose>
      <xsl:when test="starts-with($v, '@macro/')">
        <xsl:call-template name="expand">
          <xsl:with-param name="v" select="normalize-space($m[@name = substring-after($v, '@macro/')])"/>
        </xsl:call-template>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$v"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
