#!/usr/bin/env python3
"""Writes res/values/public.xml (and the ids that no file defines into res/values/ids.xml) so that aapt gives each
shipped resource the id that the module's own R.java holds. Run after adding resources:
    python3 tools/gen_public.py 001_com com/dalneno/quickhelper/R.java
    python3 tools/gen_public.py 002_worldcup com/nd/hilauncherdev/widget/worldcup/R.java"""
import os, re, sys

module, rjava = sys.argv[1], sys.argv[2]
res = os.path.join(module, "src/main/res")
ids = {}
kind = None
for line in open(os.path.join(module, "src/main/java", rjava)):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = int(m.group(2), 0)

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "integer": "integer", "bool": "bool", "plurals": "plurals", "array": "array",
              "string-array": "array", "integer-array": "array", "drawable": "drawable"}
shipped, layout_ids, defined_ids, real = set(), set(), set(), {}
for folder in sorted(os.listdir(res)):
    path = os.path.join(res, folder)
    base = folder.split("-")[0]
    for name in sorted(os.listdir(path)):
        text = open(os.path.join(path, name), encoding="utf-8", errors="ignore").read()
        layout_ids.update(re.findall(r'@\+id/(\w+)', text))
        if base == "values":
            if name in ("public.xml", "ids.xml"):
                continue
            for tag, nm in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([\w.]+)"', text):
                if tag in VALUE_TAGS:
                    shipped.add((VALUE_TAGS[tag], nm.replace(".", "_")))
                    real[(VALUE_TAGS[tag], nm.replace(".", "_"))] = nm
            for typ, nm in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
                if typ == "id":
                    defined_ids.add(nm)
                else:
                    shipped.add((typ, nm))
        else:
            shipped.add((base, name.split(".")[0]))

extra_ids = sorted(n for n in layout_ids if ("id", n) in ids and n not in defined_ids)
if extra_ids or os.path.exists(os.path.join(res, "values/ids.xml")):
    old = set()
    p = os.path.join(res, "values/ids.xml")
    if os.path.exists(p):
        old = set(re.findall(r'name="(\w+)"', open(p).read()))
    all_ids = sorted(old | set(extra_ids))
    with open(p, "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in all_ids:
            f.write('    <item type="id" name="%s"/>\n' % n)
        f.write('</resources>\n')
    defined_ids |= set(all_ids)
shipped |= {("id", n) for n in defined_ids}

missing = sorted(k for k in shipped if k not in ids)
with open(os.path.join(res, "values/public.xml"), "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for key in sorted(k for k in shipped if k in ids):
        f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (key[0], real.get(key, key[1]), ids[key]))
    f.write('</resources>\n')
if missing:
    print("not in R.java (aapt numbers them freely):", " ".join("%s/%s" % k for k in missing))
